/*
 * Holds one row of the contribution table, filled by JAXB from a contribution element whose
 * lowercase child elements map to the annotated setters. Each value is a BigDecimal, and an absent
 * element leaves its field null.
 */
package com.obsania.sss.objects;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Also marks contribution as a root element, so such an element can be unmarshalled on its own as
 * well as inside the list.
 */
@XmlRootElement(name = "contribution")
public class Contribution {

    /**
     * Lower bound of the bracket, compared inclusively by SSS.
     */
    private BigDecimal minSalary;
    /**
     * Null when the maxsalary element is absent; SSS reads that as a top bracket with no upper
     * limit.
     */
    private BigDecimal maxSalary;
    private BigDecimal salaryCredit;
    private BigDecimal employerShare;
    private BigDecimal employeeShare;
    private BigDecimal employeeCompensation;
    private BigDecimal selfVolOfw;

    public BigDecimal getMinSalary() {
        return minSalary;
    }

    /**
     * JAXB pairs this setter with getMinSalary as one property; the annotation sets its element
     * name, which would otherwise default to minSalary.
     */
    @XmlElement(name = "minsalary")     // <-- Contribution SSS XML tag
    public void setMinSalary(BigDecimal minSalary) {
        this.minSalary = minSalary;
    }

    public BigDecimal getMaxSalary() {
        return maxSalary;
    }

    @XmlElement(name = "maxsalary")     // <-- Contribution SSS XML tag
    public void setMaxSalary(BigDecimal maxSalary) {
        this.maxSalary = maxSalary;
    }

    public BigDecimal getSalaryCredit() {
        return salaryCredit;
    }

    @XmlElement(name = "salarycredit")     // <-- Contribution SSS XML tag
    public void setSalaryCredit(BigDecimal salaryCredit) {
        this.salaryCredit = salaryCredit;
    }

    public BigDecimal getEmployerShare() {
        return employerShare;
    }

    @XmlElement(name = "employershare")      // <-- Contribution SSS XML tag
    public void setEmployerShare(BigDecimal employerShare) {
        this.employerShare = employerShare;
    }

    public BigDecimal getEmployeeShare() {
        return employeeShare;
    }

    @XmlElement(name = "employeeshare")      // <-- Contribution SSS XML tag
    public void setEmployeeShare(BigDecimal employeeShare) {
        this.employeeShare = employeeShare;
    }

    public BigDecimal getEmployeeCompensation() {
        return employeeCompensation;
    }

    @XmlElement(name = "employeecompensation")      // <-- Contribution SSS XML tag
    public void setEmployeeCompensation(BigDecimal employeeCompensation) {
        this.employeeCompensation = employeeCompensation;
    }

    public BigDecimal getSelfVolOfw() {
        return selfVolOfw;
    }

    @XmlElement(name = "selfvolofw")      // <-- Contribution SSS XML tag
    public void setSelfVolOfw(BigDecimal selfVolOfw) {
        this.selfVolOfw = selfVolOfw;
    }
}
