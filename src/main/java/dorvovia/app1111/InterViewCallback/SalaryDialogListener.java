package dorvovia.app1111.InterViewCallback;

public interface SalaryDialogListener {
    void salaryDialogListener(String message);
}
