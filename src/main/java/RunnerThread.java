/*
 * Runs an external command on its own thread, either directly or wrapped in a shell picked by the
 * OSValidator checks, in the given working directory. When an environment array is given it
 * replaces the inherited environment. The child shares this JVM's standard streams, and the thread
 * blocks until the child exits. Exceptions are printed, not rethrown.
 */
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RunnerThread extends Thread {
    /**
     * Set by RunCommand to the most recently started process.
     */
    private Process p = null;
    private List<String> commandLine;
    private boolean isCmd;
    private String[] envp;
    private String path;

    public RunnerThread(List<String> commandLine, boolean isCmd, String[] envp, String path) {
        this.commandLine = commandLine;
        this.isCmd = isCmd;
        this.envp = envp;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            System.out.println("Calling runner...");
            if (isCmd) {
                RunCmdCommand(commandLine, envp, path);
            } else {
                RunCommand(commandLine, envp, path);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * On Windows the arguments follow cmd /c as separate items. On the other listed systems they
     * are joined into one string for sh -c.
     */
    public void RunCmdCommand(List<String> cmd, String[] envp, String path) {
        List<String> fullCmd = new ArrayList<String>();
        if (OSValidator.isWindows()) {
            fullCmd.add("cmd");
            fullCmd.add("/c");
            fullCmd.addAll(cmd);
            RunCommand(fullCmd, envp, path);
        } else if (OSValidator.isUnix() || OSValidator.isMac() || OSValidator.isSolaris()) {
            fullCmd.add("sh");
            fullCmd.add("-c");
            // sh -c takes the whole command line as a single argument
            String innerCommand = "";
            for (String s: cmd) {
                // Each part gets a leading space, so ["ls", "-l"] becomes " ls -l".
                innerCommand += " " + s;
            }
            fullCmd.add(innerCommand);
            RunCommand(fullCmd, envp, path);
        } else {
            // If no OS check matches, no process is launched.
            return;
        }
    }

    public void RunCommand(List<String> fullCmd, String[] envp, String path) {
        try {
            ProcessBuilder b = new ProcessBuilder(fullCmd);
            b.directory(new File(path));
            // A null envp keeps the inherited environment. Each entry is split at its first '=',
            // so "A=b=c" sets key A to "b=c". An entry without '=' throws
            // StringIndexOutOfBoundsException, which run() catches.
            if (envp != null) {
                b.environment().clear();
                for (String e : envp) {
                    int i = e.indexOf('=');
                    b.environment().put(e.substring(0, i), e.substring(i + 1));
                }
            }
            b.inheritIO();
            p = b.start();
            // Blocks this thread until the child exits; the exit code is not read.
            p.waitFor();
        } catch (IOException e) {
            System.err.println("Launching error.");
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
