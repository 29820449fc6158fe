package contract;

import com.calvotro.classtable.data.entity.ClassTime;

/**
 * Presenter contract of the class list: loads the table's class times and words their repeat.
 */
public interface ClassListContract {
    void loadClasses();

    String formatFrequency(ClassTime classTime);
}
