/*
 * Moves one file over FTP per call along a fixed path: open connects the control socket, reads the
 * greeting and logs in, openPassive asks for a data port and connects to it, then STOR or RETR is
 * sent, the bytes are copied and the final reply is checked before close sends QUIT. Every command
 * goes through command, which writes one CRLF line and returns readReply's answer, and expect
 * checks that answer's first digit. The control socket and its reader and writer live in fields
 * shared by these methods, so an instance runs one transfer at a time and close resets them for
 * the next call.
 */
package com.zaldefen.ulifeplus.ui.facerecognition.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A small FTP client (RFC 959, passive mode, binary type) for uploading and downloading one file.
 * Each call opens its own control connection, logs in, transfers and quits. Progress and the end
 * of a transfer are reported to the listener with the step texts the callers compare against.
 */
public class FTP {

    /** Charset of the file names on the control connection. */
    public static final String encoding = "UTF-8";

    public static final String UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String UPLOAD_FAIL = "ftp文件上传失败";
    public static final String DOWNLOAD_SUCCESS = "ftp文件下载成功";
    public static final String DOWNLOAD_FAIL = "ftp文件下载失败";

    /**
     * Milliseconds, used as the connect timeout and as the read timeout of both the control and
     * the data socket, so a silent server fails the transfer after about ten seconds instead of
     * blocking it.
     */
    private static final int TIMEOUT = 10000;

    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadSize, File file);
    }

    private final String mHost;
    private final int mPort;
    private final String mUser;
    private final String mPassword;

    /**
     * Set by open and reset to null by close; they are valid only during one upload or download
     * call.
     */
    private Socket mControl;
    private BufferedReader mReader;
    private Writer mWriter;

    public FTP(String host, int port, String user, String password) {
        mHost = host;
        mPort = port;
        mUser = user;
        mPassword = password;
    }

    /** Stores localFile as remoteDir/remoteName. */
    public void uploadSingleFile(File localFile, String remoteName, String remoteDir, UploadProgressListener listener)
            throws IOException {
        // Declared outside the try so that a failure can still report how many bytes had gone out
        // before it.
        long sent = 0;
        try {
            open(remoteDir);
            Socket data = openPassive();
            try {
                // STOR must get a 1xx preliminary reply before data is sent; if it fails, the data
                // socket opened just before is closed here, since the finally below is not reached
                // yet.
                expect(command("STOR " + remoteName), 1);
            } catch (IOException e) {
                data.close();
                throw e;
            }
            try (InputStream in = new FileInputStream(localFile); OutputStream out = data.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                }
            } finally {
                // Closing the data socket is what tells the server the file has ended; only after
                // that does it send the final reply read below.
                data.close();
            }
            // The upload counts as done only when this final reply starts with 2, e.g. 226; a 4xx
            // or 5xx reply here still takes the failure branch.
            expect(readReply(), 2);
            listener.onUploadProgress(UPLOAD_SUCCESS, sent, localFile);
        } catch (IOException e) {
            // Every IOException, from connect to the final reply, reports the fail step with the
            // partial byte count and is then rethrown to the caller.
            listener.onUploadProgress(UPLOAD_FAIL, sent, localFile);
            throw e;
        } finally {
            // Runs on success and on failure alike, so no control connection outlives the call.
            close();
        }
    }

    /** Fetches remoteDir/remoteName into localFile. */
    public void downloadSingleFile(String remoteDir, String remoteName, File localFile, UploadProgressListener listener)
            throws IOException {
        long received = 0;
        try {
            open(remoteDir);
            Socket data = openPassive();
            try {
                expect(command("RETR " + remoteName), 1);
            } catch (IOException e) {
                data.close();
                throw e;
            }
            try (InputStream in = data.getInputStream(); OutputStream out = new FileOutputStream(localFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                }
            } finally {
                data.close();
            }
            expect(readReply(), 2);
            listener.onUploadProgress(DOWNLOAD_SUCCESS, received, localFile);
        } catch (IOException e) {
            // Removes the partial or empty local file so it is not later taken for a complete
            // download.
            localFile.delete();
            listener.onUploadProgress(DOWNLOAD_FAIL, received, localFile);
            throw e;
        } finally {
            close();
        }
    }

    private void open(String remoteDir) throws IOException {
        mControl = new Socket();
        mControl.connect(new InetSocketAddress(mHost, mPort), TIMEOUT);
        mControl.setSoTimeout(TIMEOUT);
        mReader = new BufferedReader(new InputStreamReader(mControl.getInputStream(), encoding));
        mWriter = new OutputStreamWriter(mControl.getOutputStream(), encoding);
        // The server's greeting has to be read first; otherwise each later command would read the
        // reply meant for the one before it.
        expect(readReply(), 2);
        String reply = command("USER " + mUser);
        // A 3xx answer to USER (such as 331) asks for a password; a 2xx answer (such as 230) logs
        // in without PASS, and the check below applies to whichever reply came last.
        if (reply.startsWith("3")) {
            reply = command("PASS " + mPassword);
        }
        expect(reply, 2);
        // Image type transfers the bytes unchanged, so binary pictures are not altered by
        // line-ending conversion.
        expect(command("TYPE I"), 2);
        // A null or empty remoteDir leaves the server's login directory as the working directory.
        if (remoteDir != null && !remoteDir.isEmpty()) {
            expect(command("CWD " + remoteDir), 2);
        }
    }

    /** PASV answers "227 ... (h1,h2,h3,h4,p1,p2)". */
    private Socket openPassive() throws IOException {
        String reply = command("PASV");
        expect(reply, 2);
        int open = reply.indexOf('(');
        int close = reply.indexOf(')', open + 1);
        if (open < 0 || close < 0) {
            throw new IOException("bad PASV reply: " + reply);
        }
        // The text between the brackets must split into exactly six comma-separated numbers: the
        // first four are joined with dots into the host, the last two give the port.
        String[] parts = reply.substring(open + 1, close).split(",");
        if (parts.length != 6) {
            throw new IOException("bad PASV reply: " + reply);
        }
        String host = parts[0].trim() + "." + parts[1].trim() + "." + parts[2].trim() + "." + parts[3].trim();
        // The port is p1 * 256 + p2, e.g. 19 and 137 give 19 * 256 + 137 = 5001.
        int port = Integer.parseInt(parts[4].trim()) * 256 + Integer.parseInt(parts[5].trim());
        Socket data = new Socket();
        data.connect(new InetSocketAddress(host, port), TIMEOUT);
        data.setSoTimeout(TIMEOUT);
        return data;
    }

    private String command(String line) throws IOException {
        // FTP commands end with CR LF; the flush sends the line at once, since readReply then
        // blocks waiting for the answer.
        mWriter.write(line + "\r\n");
        mWriter.flush();
        return readReply();
    }

    /** Reads one reply, skipping the inner lines of a multi-line one ("123-" ... "123 "). */
    private String readReply() throws IOException {
        String line = mReader.readLine();
        // readLine returns null once the server has closed the connection; that becomes an
        // IOException so callers take their failure path.
        if (line == null) {
            throw new IOException("FTP connection closed");
        }
        // A '-' as fourth character opens a multi-line reply, e.g. "230-Welcome" ... "230 Ready";
        // lines are skipped until one starts with the same code and a space, and only that closing
        // line is returned.
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            String next;
            do {
                next = mReader.readLine();
                if (next == null) {
                    throw new IOException("FTP connection closed");
                }
            } while (!next.startsWith(end));
            return next;
        }
        return line;
    }

    private static void expect(String reply, int kind) throws IOException {
        // kind is the wanted first digit: expect(reply, 2) accepts "226 Transfer complete" but
        // rejects "550 Not found", a null or an empty reply.
        if (reply == null || reply.isEmpty() || reply.charAt(0) != (char) ('0' + kind)) {
            throw new IOException("FTP reply: " + reply);
        }
    }

    private void close() {
        try {
            if (mWriter != null) {
                // QUIT is sent without waiting for its reply and write errors are ignored, so
                // closing does not throw even on a broken connection.
                mWriter.write("QUIT\r\n");
                mWriter.flush();
            }
        } catch (IOException ignored) {
        }
        try {
            if (mControl != null) {
                mControl.close();
            }
        } catch (IOException ignored) {
        }
        // Nulling the fields lets close run again harmlessly and makes the next call start from a
        // new socket.
        mControl = null;
        mReader = null;
        mWriter = null;
    }
}
