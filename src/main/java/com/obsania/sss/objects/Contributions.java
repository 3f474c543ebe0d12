/*
 * JAXB root of a contribution table, where each repeated contribution child under contributions is
 * bound into one set through the annotated setter.
 */
package com.obsania.sss.objects;

import java.util.HashSet;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "contributions")
public class Contributions {

    /**
     * Null until set; a HashSet keeps no row order and merges rows equal under Contribution's
     * equals and hashCode.
     */
    private HashSet<Contribution> contributions;

    public HashSet<Contribution> getContributions() {
        return contributions;
    }

    @XmlElement(name = "contribution")     // <-- Contribution SSS XML tag
    public void setContributions(HashSet<Contribution> contributions) {
        this.contributions = contributions;
    }
}
