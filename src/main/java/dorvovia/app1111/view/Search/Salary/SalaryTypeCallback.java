package dorvovia.app1111.view.Search.Salary;

/**
 * Told which salary type (adapter position, 0 = no salary range) the user picked.
 */
public interface SalaryTypeCallback {
    void salaryTypeCallback(int sort);
}
