/*
 * Loads a salary-bracket table from an XML file and looks up amounts for a monthly salary in it.
 * setContributionTable must run first: it unmarshals the file through JAXB into the shared
 * contributions set, which the three compute methods then scan. Each compute method records the
 * salary's currency and accepts only PHP. It returns the chosen column of the first row whose
 * bracket contains the salary, or zero in that currency when nothing matches. If the table was
 * never set, the scan fails, the error is reported on the console and zero is returned; other
 * failures with a set table propagate to the caller.
 */
package com.obsania.sss.module;

import com.obsania.sss.objects.Contribution;
import com.obsania.sss.objects.Contributions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

import javax.money.CurrencyUnit;
import javax.money.MonetaryAmount;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.javamoney.moneta.Money;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SSS
{
    /**
     * Overwritten by each compute call with the salary's unit, so every amount built from a table
     * row carries the caller's currency; it holds no value until the first call.
     */
    private CurrencyUnit currency;
    /**
     * Null until setContributionTable succeeds, and that is what the compute methods' catch blocks
     * test. As a HashSet it has no iteration order, so a salary that falls in two overlapping rows
     * may match either one.
     */
    private HashSet<Contribution> contributions;

    /**
     * Reads the file at the given path. Any JAXB, parse or missing-file error is printed and
     * swallowed, leaving the previous table (or null) in place, so callers get no signal that
     * loading failed.
     */
    public void setContributionTable(String sssXml) {
        try {
            System.out.println("sssXml: " + sssXml);
            InputStream ins = new FileInputStream(sssXml);
            // No charset is given, so the bytes are decoded with the platform default encoding.
            InputStreamReader rdr = new InputStreamReader(ins);
            JAXBContext jaxbContext = JAXBContext.newInstance(Contributions.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // parse without resolving external entities or DTDs
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // JAXB needs a namespace-aware reader to match element names when it is fed through a
            // SAXSource.
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXSource source = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(rdr));
            Contributions contributionList = (Contributions) jaxbUnmarshaller.unmarshal(source);
            // Replaces the whole table at once; rows from an earlier load are never merged in.
            this.contributions = contributionList.getContributions();
            System.out.println("contributions.size(): "+contributions.size());
        } catch (JAXBException | FileNotFoundException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the employee share of the matching row. Both bracket ends are inclusive: a row with
     * min 1000 and max 1249.99 matches 1000.00 and 1249.99, while 1249.995 falls in neither it nor
     * a row starting at 1250, so the result is zero. A salary below every row's minimum also
     * yields zero.
     */
    public MonetaryAmount computeContribution(MonetaryAmount monthlySalary)
    {
        currency = monthlySalary.getCurrency();
        MonetaryAmount sssContribution = Money.of(0, currency);

        try {
            // Any non-PHP unit skips the table entirely and gives zero in that unit after a
            // console notice, so an unset table goes undetected for other currencies.
            if(currency.toString().equals("PHP")) {
                MonetaryAmount minSalary, maxSalary;
                
                // With a null table this loop throws NullPointerException, which the catch below
                // turns into the not-set message and a zero result.
                for (Contribution contribution : contributions) {
                    minSalary = Money.of(contribution.getMinSalary(), this.currency);
                    // A row without maxsalary is treated as open-ended; every other row needs the
                    // salary to lie between both bounds.
                    if(contribution.getMaxSalary() != null) {
                        maxSalary = Money.of(contribution.getMaxSalary(), this.currency);
                        if (monthlySalary.isGreaterThanOrEqualTo(minSalary)
                            && monthlySalary.isLessThanOrEqualTo(maxSalary)) {
                            sssContribution = Money.of(contribution.getEmployeeShare(), this.currency);
                            // Leaves the loop with the share in hand, which gives the same result
                            // as returning at once as the open-ended branch does.
                            break;
                        }
                    }
                    else {
                        // no upper bound: open-ended top bracket
                        if (monthlySalary.isGreaterThanOrEqualTo(minSalary)) {
                            sssContribution = Money.of(contribution.getEmployeeShare(), this.currency);
                            return sssContribution;
                        }
                    }
                }

            }
            else {
                sssContribution = Money.of(0, monthlySalary.getCurrency());
                System.out.println("|--------------------------------------------------------------------------------|");
                System.out.println("|                                                                                |");
                System.out.println("| You're using another currency, only PHP is allowed.                            |");
                System.out.println("|                                                                                |");
                System.out.println("|--------------------------------------------------------------------------------|");
            }
        } catch (Exception ex) {
            // Rethrowing a plain Exception compiles because the try body throws only unchecked
            // exceptions.
            if (contributions != null) throw ex;  // a set table with a bad row is an error, not a zero
            // Reaching here means the table was null, so only the trace and notice are shown and
            // the zero built above is returned.
            ex.printStackTrace();
            System.out.println("|--------------------------------------------------------------------------------|");
            System.out.println("|                                                                                |");
            System.out.println("| SSS contribution table was not set.                                            |");
            System.out.println("| Set contribution table with \"setContributionTable(String sssXm)\" method first. |");
            System.out.println("|                                                                                |");
            System.out.println("|--------------------------------------------------------------------------------|");
        }

        return sssContribution;
    }

    /**
     * Same bracket search as computeContribution but returns the row's employer share. An
     * open-ended row, e.g. min 20000 with no max, matches 20000 and anything above it.
     */
    public MonetaryAmount computeEmployerShare(MonetaryAmount monthlySalary){

        currency = monthlySalary.getCurrency();
        MonetaryAmount sssContribution = Money.of(0, currency);

        try {
            if(currency.toString().equals("PHP")) {
                MonetaryAmount minSalary, maxSalary;

                for (Contribution contribution : contributions) {
                    minSalary = Money.of(contribution.getMinSalary(), this.currency);
                    if(contribution.getMaxSalary() != null) {
                        maxSalary = Money.of(contribution.getMaxSalary(), this.currency);
                        if (monthlySalary.isGreaterThanOrEqualTo(minSalary)
                            && monthlySalary.isLessThanOrEqualTo(maxSalary)) {
                            sssContribution = Money.of(contribution.getEmployerShare(), this.currency);
                            // Returns on the first match; running off the end of the loop falls
                            // through to the zero set above.
                            return sssContribution;
                        }
                    }
                    else {
                        if (monthlySalary.isGreaterThanOrEqualTo(minSalary)) {
                            sssContribution = Money.of(contribution.getEmployerShare(), this.currency);
                            return sssContribution;
                        }
                    }
                }

            }
            else {
                sssContribution = Money.of(0, monthlySalary.getCurrency());
                System.out.println("|--------------------------------------------------------------------------------|");
                System.out.println("|                                                                                |");
                System.out.println("| You're using another currency, only PHP is allowed.                            |");
                System.out.println("|                                                                                |");
                System.out.println("|--------------------------------------------------------------------------------|");
            }
        } catch (Exception ex) {
            if (contributions != null) throw ex;  // a set table with a bad row is an error, not a zero
            ex.printStackTrace();
            System.out.println("|--------------------------------------------------------------------------------|");
            System.out.println("|                                                                                |");
            System.out.println("| SSS contribution table was not set.                                            |");
            System.out.println("| Set contribution table with \"setContributionTable(String sssXm)\" method first. |");
            System.out.println("|                                                                                |");
            System.out.println("|--------------------------------------------------------------------------------|");
        }

        return sssContribution;
    }

    /**
     * Same bracket search again, returning the row's employeecompensation value.
     */
    public MonetaryAmount computeEmployerCompensation(MonetaryAmount monthlySalary){

        currency = monthlySalary.getCurrency();
        MonetaryAmount sssContribution = Money.of(0, currency);

        try {

            if(currency.toString().equals("PHP")) {

                MonetaryAmount minSalary, maxSalary;

                for (Contribution contribution : contributions) {
                    minSalary = Money.of(contribution.getMinSalary(), this.currency);
                    if(contribution.getMaxSalary() != null) {
                        maxSalary = Money.of(contribution.getMaxSalary(), this.currency);
                        if (monthlySalary.isGreaterThanOrEqualTo(minSalary)
                            && monthlySalary.isLessThanOrEqualTo(maxSalary)) {
                            sssContribution = Money.of(contribution.getEmployeeCompensation(), this.currency);
                            return sssContribution;
                        }
                    }
                    else {
                        if (monthlySalary.isGreaterThanOrEqualTo(minSalary)) {
                            sssContribution = Money.of(contribution.getEmployeeCompensation(), this.currency);
                            return sssContribution;
                        }
                    }
                }
            }
            else {
                sssContribution = Money.of(0, monthlySalary.getCurrency());
                System.out.println("|--------------------------------------------------------------------------------|");
                System.out.println("|                                                                                |");
                System.out.println("| You're using another currency, only PHP is allowed.                            |");
                System.out.println("|                                                                                |");
                System.out.println("|--------------------------------------------------------------------------------|");
            }
        } catch (Exception ex) {
            if (contributions != null) throw ex;  // a set table with a bad row is an error, not a zero
            ex.printStackTrace();
            System.out.println("|--------------------------------------------------------------------------------|");
            System.out.println("|                                                                                |");
            System.out.println("| SSS contribution table was not set.                                            |");
            System.out.println("| Set contribution table with \"setContributionTable(String sssXm)\" method first. |");
            System.out.println("|                                                                                |");
            System.out.println("|--------------------------------------------------------------------------------|");
        }

        return sssContribution;
    }
}
