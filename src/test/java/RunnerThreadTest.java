/*
 * Runs RunnerThread in a temporary folder, waits for it, and reads back the out file its command
 * writes there. Tests vary whether the command goes through a shell and which environment it gets;
 * the OS test overrides os.name and restores it.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunnerThreadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Joining before reading means out holds the finished output; null means the command never
     * created it.
     */
    private String run(boolean isCmd, String[] envp, String... commandLine) throws Exception {
        RunnerThread t = new RunnerThread(Arrays.asList(commandLine), isCmd, envp, folder.getRoot().getPath());
        t.start();
        t.join();
        File out = new File(folder.getRoot(), "out");
        return out.exists() ? Files.readString(out.toPath()) : null;
    }

    @Test
    public void runsProgramInPathAndWaitsForIt() throws Exception {
        assertEquals("done\n", run(false, null, "sh", "-c", "sleep 1; echo done > out"));
    }

    @Test
    public void runsCommandLineThroughShellWithGivenEnvironment() throws Exception {
        String[] envp = {"GREETING=hi"};
        // The tokens run as one shell line so the pipe and redirect apply; HOME is absent from
        // envp, so echo prints only hi.
        assertEquals("HI\n", run(true, envp, "echo", "$GREETING", "$HOME", "|", "tr", "a-z", "A-Z", ">", "out"));
        // A null envp is expected to inherit this process's environment.
        assertEquals(System.getenv("HOME") + "\n", run(true, null, "echo $HOME > out"));
    }

    @Test
    public void reportsMissingProgram() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Swaps stderr to capture the launch error message, restoring it even if run throws.
        System.setErr(new PrintStream(captured, true));
        try {
            run(false, null, "no-such-program");
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().startsWith("Launching error."));
    }

    @Test
    public void tellsOperatingSystems() {
        String os = System.getProperty("os.name");
        try {
            System.setProperty("os.name", "Windows 10");
            assertTrue(OSValidator.isWindows() && !OSValidator.isMac());
            System.setProperty("os.name", "Linux");
            assertTrue(OSValidator.isUnix() && !OSValidator.isWindows());
            System.setProperty("os.name", "Mac OS X");
            assertTrue(OSValidator.isMac() && !OSValidator.isUnix());
            System.setProperty("os.name", "SunOS");
            assertTrue(OSValidator.isSolaris() && !OSValidator.isUnix());
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
