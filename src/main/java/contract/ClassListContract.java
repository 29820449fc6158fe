package contract;

/**
 * Presenter contract of the class list: loads the table's class times and words their repeat.
 */
public interface ClassListContract {
}
