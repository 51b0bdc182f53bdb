/*
 * Starts a RunnerThread on this program's arguments, from directory ".".
 */
import java.util.Arrays;

public class RunnerExample {
    public static void main(String[] args) {
        new RunnerThread(Arrays.asList(args), true, null, ".").start();
    }
}
