/*
 * Wraps one Apache Commons Net FTPClient built for a single FtpConfig, used to list, stream,
 * download and upload files. connectLogin must succeed before the other methods, and most of them
 * change the shared client's working directory as a side effect. Remote paths given as full URLs
 * are cut at the third '/' by getCharacterPos. The Bitmap download tries CacheManager's disk cache
 * first; on a miss it fetches and caches the file and then calls close, so the connection must be
 * opened again. The engine field keeps listing state between getNextFiles calls.
 */
package com.example.dhcommonlib.ftp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.example.dhcommonlib.ftp.cache.CacheManager;
import com.example.dhcommonlib.ftp.cache.DiskLruCache;
import com.example.dhcommonlib.ftp.model.FtpConfig;
import com.example.dhcommonlib.ftp.model.FtpException;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;
import org.apache.commons.net.ftp.FTPReply;

public class FtpClientProxy {

    private final String TAG = FtpClientProxy.class.getSimpleName();

    private FTPClient fClient = null;

    private FTPListParseEngine engine = null;

    private FtpConfig fConfig;

    public FtpConfig getFConfig() {
        return fConfig;
    }

    public FtpClientProxy(FtpConfig fConfig) {
        this.fClient = new FTPClient();
        this.fConfig = fConfig;
    }

    public boolean connectLogin() throws FtpException {
        Log.e(TAG, "开始连接FTP");
        // A last reply of 421 (service not available) throws FtpException with that code. A client
        // that is already connected returns true without logging in again.
        int replyCode = fClient.getReplyCode();
        if (replyCode == FTPReply.SERVICE_NOT_AVAILABLE) {
            throw new FtpException(replyCode);
        }
        boolean isSuccess = true;
        try {
            if (!fClient.isConnected()) {
                fClient.setControlEncoding("UTF-8");
                fClient.setConnectTimeout(1000 * 30);
                fClient.connect(fConfig.getHostName(), fConfig.getPort());
                int reply = fClient.getReplyCode();
                if (!FTPReply.isPositiveCompletion(reply)) {
                    Log.e(TAG, "ftp connect fail");
                    // A negative connect or login reply returns false. Only exceptions become
                    // FtpException(1). The socket is closed, so the next call connects again.
                    isSuccess = false;
                    fClient.disconnect();
                } else {
                    fClient.login(fConfig.getUserName(), fConfig.getPassword());
                    reply = fClient.getReplyCode();
                    if (!FTPReply.isPositiveCompletion(reply)) {
                        Log.e(TAG, "ftp login fail");
                        isSuccess = false;
                        fClient.disconnect();
                    } else {
                        Log.e(TAG, "连接FTP成功");
                        // The first word of the server's SYST reply selects the listing parser.
                        // Passive mode, binary type and the configured buffer size then apply to
                        // later transfers.
                        FTPClientConfig clientConfig = new FTPClientConfig(fClient.getSystemType().split(" ")[0]);
                        clientConfig.setServerLanguageCode("zh");
                        fClient.configure(clientConfig);
                        fClient.enterLocalPassiveMode();
                        fClient.setFileType(FTP.BINARY_FILE_TYPE);
                        fClient.setBufferSize(fConfig.getBufferSize());
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new FtpException(1);
        } catch (SocketException e) {
            e.printStackTrace();
            throw new FtpException(1);
        } catch (IOException e) {
            e.printStackTrace();
            throw new FtpException(1);
        }
        return isSuccess;
    }

    public FTPFile[] getFtpFiles(String remotePath) {
        // 获取FTP目录
        String workPath = remotePath.substring(getCharacterPos(remotePath, 3, "/"), remotePath.lastIndexOf("/"));

        Log.e(TAG, "FTP 目录  workPath = " + workPath);

        FTPFile[] files = null;

        try {
            fClient.changeWorkingDirectory(workPath);
            files = fClient.listFiles();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    public void close() throws FtpException {
        Log.e(TAG, "开始关闭FTP");
        // Runs the same 421 check as connectLogin. An IOException from logout or disconnect is
        // printed, not thrown.
        int replyCode = fClient.getReplyCode();
        if (replyCode == FTPReply.SERVICE_NOT_AVAILABLE) {
            throw new FtpException(replyCode);
        }
        if (fClient.isConnected()) {
            try {
                fClient.logout();
                fClient.disconnect();
                Log.e(TAG, "关闭FTP成功");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public InputStream getRemoteFileStream(String remotePath) {

        String subStr = remotePath.substring(getCharacterPos(remotePath, 3, "/"));
        subStr = subStr.substring(1);

        InputStream is = null;
        try {
            fClient.enterLocalPassiveMode();
            is = fClient.retrieveFileStream(subStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    public OutputStream storeRemoteFileStream(String remotePath) {
        OutputStream os = null;
        try {
            // For "a/b/c.txt" the directory is "a/b/" and the file is "c.txt". Any existing file
            // with that name is deleted first, and the stream must be closed and isDone called
            // afterwards.
            String[] array = remotePath.split("/");
            String oldFileName = array[array.length - 1];
            String workDir = remotePath.substring(0, remotePath.lastIndexOf("/") + 1);
            fClient.changeWorkingDirectory(workDir);
            fClient.deleteFile(oldFileName);
            os = fClient.storeFileStream(oldFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return os;
    }

    /**
     * Writes ftpFilePath into localFile, replacing its contents. Returns the local path only when
     * retrieveFile reports success, and null otherwise.
     */
    public String download(String ftpFilePath, String localFile, long offset) {
        String strRet = null;
        File f = new File(localFile);
        try {
            OutputStream ous = new FileOutputStream(f);
            boolean flag = fClient.retrieveFile(ftpFilePath, ous);
            ous.close();
            if (flag) {
                strRet = f.getPath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strRet;
    }

    /**
     * 下载FTP图片（先检查缓存）
     */
    public Bitmap download(String remotePath) {
        Log.e(TAG, "FTP开始下载");
        Bitmap bitmap = null;
        FileDescriptor fd = null;

        // try from disk cache
        String key = CacheManager.getInstance().hashKeyForDisk(remotePath);
        DiskLruCache.Snapshot snapShot = CacheManager.getInstance().getLruCache(key);
        if (snapShot != null) {
            Log.e(TAG, "FTP有缓存，使用磁盘");
            FileInputStream is = (FileInputStream) snapShot.getInputStream(0);
            try {
                fd = is.getFD();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (fd != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(fd);
            }
            snapShot.close();

            if (bitmap != null) {
                // success from disk cache, write memory cache
                CacheManager.getInstance().addBitmapToMemoryCache(remotePath, bitmap);
            }

        } else {
            Log.e(TAG, "FTP无缓存，使用下载");
            try {
                fClient.setFileType(FTP.BINARY_FILE_TYPE);
                fClient.enterLocalPassiveMode();
                fClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
                String changeWorkPath = remotePath.substring(getCharacterPos(remotePath, 3, "/"),
                        remotePath.lastIndexOf("/"));
                Log.i("FtpClientProxy", "FtpClientProxy changeWorkPath = " + changeWorkPath);
                fClient.changeWorkingDirectory(changeWorkPath);

                FTPFile[] files = fClient.listFiles();
                // Only the listed entry whose name equals the last path segment is fetched.
                // writeToLruCache stores the bytes under key and returns the bitmap; if no name
                // matches, bitmap stays null.
                for (FTPFile file : files) {
                    String fileName = remotePath.substring(remotePath.lastIndexOf("/") + 1);
                    if (file.getName().equals(fileName)) {
                        InputStream is = fClient.retrieveFileStream(fileName);
                        bitmap = CacheManager.getInstance().writeToLruCache(key, is);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                try {
                    // This runs on every cache miss, so the proxy is disconnected afterwards.
                    close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }
        return bitmap;
    }

    public void setRestartOffset(long len) {
        fClient.setRestartOffset(len);
    }

    public boolean isDone() {
        try {
            // Finishes the command left open by a stream transfer. Returns false on a negative
            // reply or an IOException.
            return fClient.completePendingCommand();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    public boolean isConnected() {
        int replyCode = fClient.getReplyCode();
        // Requires both a 2xx last reply and an open socket, so after a failed command this
        // reports false even while connected.
        if (FTPReply.isPositiveCompletion(replyCode)) {
            return fClient.isConnected();
        }
        return false;
    }

    public FTPFile[] getNextFiles(String remotePath, int size, boolean isChangeDir) {
        FTPFile[] files = null;

        try {
            // A new listing starts when none exists or isChangeDir is set; otherwise each call
            // continues the earlier one with up to size entries. Returns null once the listing is
            // exhausted or on error.
            if (engine == null || isChangeDir) {
                engine = fClient.initiateListParsing(remotePath);
            }
            if (engine.hasNext()) {
                files = engine.getNext(size);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return files;
    }

    public static int getCharacterPos(String str, int repeat, String cha) {
        // cha is compiled as a regex, so characters such as '.' act as patterns. Returns the index
        // of the repeat-th match; with fewer matches, start() throws IllegalStateException.
        Pattern pattern = Pattern.compile(cha);
        Matcher matcher = pattern.matcher(str);
        int i = 0;
        while (matcher.find()) {
            i++;
            if (i == repeat)
                break;
        }
        return matcher.start();
    }

}
