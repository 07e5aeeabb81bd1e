/*
 * Runs a command by starting an sh or su process and writing the command plus an exit line to its
 * stdin. It then reads stdout and stderr as text and waits for the exit code. Start-up and
 * interrupt failures become a CommandResult with result -1 and the exception message, so callers
 * get a result object and no checked exception. A started process is destroyed in the finally
 * block on every path.
 */
package com.solneto.xbqcore.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 执行shell命令
 */
public class ShellUtils {

    /**
     * 执行一条命令
     * @param command 命令
     * @param root 是否以root(su)执行
     * @return 退出码和输出；输出各行以\n连接，末尾无换行；无法启动shell时result为-1
     */
    public static CommandResult execCommand(String command, boolean root) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // getBytes uses the platform default charset. A null command throws
            // NullPointerException, which is not caught here.
            os.write(command.getBytes());
            // The trailing exit ends the shell after the command, so waitFor returns instead of
            // waiting for more input.
            os.writeBytes("\nexit\n");
            os.flush();
            // Closing stdin also sends end-of-input to the shell.
            os.close();

            // Stdout is read to its end before stderr is read.
            String successMsg = readAll(process.getInputStream());
            String errorMsg = readAll(process.getErrorStream());
            int result = process.waitFor();
            return new CommandResult(result, successMsg, errorMsg);
        } catch (IOException e) {
            return new CommandResult(-1, null, e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag that throwing InterruptedException cleared, so callers
            // can still see the interruption.
            Thread.currentThread().interrupt();
            return new CommandResult(-1, null, e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with \n and no trailing newline, e.g. a\nb\n becomes a\nb.
                // Empty output gives an empty string, not null.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * 命令执行结果
     */
    public static class CommandResult {
        /** 退出码，0为成功 */
        public int result;
        /**
         * Joined stdout, or null when the shell could not be run.
         */
        public String successMsg;
        /**
         * Joined stderr, or the exception message on failure.
         */
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
