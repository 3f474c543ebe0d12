/*
 * Tests SSS against the bundled table, which setUp loads into a fresh instance before each test.
 * Cases cover a mid-bracket salary, both ends of a bracket, zero, the unbounded top bracket, a
 * non-PHP currency, an absent or missing table, and a row lacking its minimum salary.
 */
package com.obsania.sss.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;

import javax.money.MonetaryAmount;

import org.javamoney.moneta.Money;
import org.junit.Before;
import org.junit.Test;

public class SSSTest {

    private static final String TABLE = "src/main/resources/sss.xml";

    private SSS sss;

    @Before
    public void setUp() {
        sss = new SSS();
        sss.setContributionTable(TABLE);
    }

    private static MonetaryAmount php(String amount) {
        return Money.of(new BigDecimal(amount), "PHP");
    }

    /**
     * Checks all three results together, building expected amounts in the salary's own currency so
     * a USD salary expects USD zeros.
     */
    private void assertShares(String employee, String employer, String ec, MonetaryAmount monthlySalary) {
        String currency = monthlySalary.getCurrency().getCurrencyCode();
        assertEquals(Money.of(new BigDecimal(employee), currency), sss.computeContribution(monthlySalary));
        assertEquals(Money.of(new BigDecimal(employer), currency), sss.computeEmployerShare(monthlySalary));
        assertEquals(Money.of(new BigDecimal(ec), currency), sss.computeEmployerCompensation(monthlySalary));
    }

    @Test
    public void loadsEveryBracketOfTheTable() {
        // The parsed row count is only visible on standard output, so the stream is swapped for a
        // buffer and restored in finally even if loading throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            new SSS().setContributionTable(TABLE);
        } finally {
            System.setOut(out);
        }
        // Passing the captured text as the message shows everything printed when the count is not
        // 37.
        assertTrue(printed.toString(), printed.toString().contains("contributions.size(): 37"));
    }

    @Test
    public void employeeShare() {
        assertEquals(php("120"), sss.computeContribution(php("3000")));
    }

    @Test
    public void employerShare() {
        assertEquals(php("240"), sss.computeEmployerShare(php("3000")));
    }

    @Test
    public void employeesCompensation() {
        assertEquals(php("10"), sss.computeEmployerCompensation(php("3000")));
    }

    @Test
    public void bothEndsOfABracketAreInIt() {
        // 2750 and 3249.99 give the same shares as 3000, so both limits sit inside one bracket; a
        // salary of 0 still pays the 80, 160 and 10 row.
        assertShares("120", "240", "10", php("2750"));
        assertShares("120", "240", "10", php("3249.99"));
        assertShares("80", "160", "10", php("0"));
    }

    @Test
    public void topBracketHasNoUpperBound() {
        // Both 19750 and 1000000 pay 800, 1600 and 30, so amounts past the last limit stay in the
        // top row.
        assertShares("800", "1600", "30", php("19750"));
        assertShares("800", "1600", "30", php("1000000"));
    }

    @Test
    public void anotherCurrencyGivesZeroInThatCurrency() {
        assertShares("0", "0", "0", Money.of(3000, "USD"));
    }

    @Test
    public void noTableGivesZero() {
        // A new instance with no table, and then one pointed at a missing file, both give zero
        // rather than throwing.
        sss = new SSS();
        assertShares("0", "0", "0", php("3000"));
        sss.setContributionTable("no-such-table.xml");
        assertShares("0", "0", "0", php("3000"));
    }

    @Test
    public void aRowWithoutMinSalaryIsAnErrorNotZero() throws IOException {
        // The row has a maxsalary and employeeshare but no minsalary, and each computation must
        // throw NullPointerException instead of quietly returning zero.
        File table = File.createTempFile("sss", ".xml");
        table.deleteOnExit();
        Files.writeString(table.toPath(), "<contributions><contribution><maxsalary>2249.99</maxsalary>"
            + "<employeeshare>80</employeeshare></contribution></contributions>");
        sss.setContributionTable(table.getPath());
        assertThrows(NullPointerException.class, () -> sss.computeContribution(php("1000")));
        assertThrows(NullPointerException.class, () -> sss.computeEmployerShare(php("1000")));
        assertThrows(NullPointerException.class, () -> sss.computeEmployerCompensation(php("1000")));
    }
}
