/*
 * Loads a contribution table from the XML path in the first argument, then prints the PHP salary
 * from the second argument beside the employee share, employer share and EC that SSS computes for
 * it.
 */
import com.obsania.sss.module.SSS;

import org.javamoney.moneta.Money;

// Usage: java -cp <classes and dependencies> examples/Example.java <table.xml> <monthly salary in PHP>
public class Example {
    public static void main(String[] args) {
        SSS sss = new SSS();
        sss.setContributionTable(args[0]);
        // Building from BigDecimal keeps the typed decimal exact; non-numeric text throws
        // NumberFormatException here.
        Money monthlySalary = Money.of(new java.math.BigDecimal(args[1]), "PHP");
        System.out.println("Monthly salary:  " + monthlySalary);
        System.out.println("Employee share:  " + sss.computeContribution(monthlySalary));
        System.out.println("Employer share:  " + sss.computeEmployerShare(monthlySalary));
        System.out.println("EC:              " + sss.computeEmployerCompensation(monthlySalary));
    }
}
