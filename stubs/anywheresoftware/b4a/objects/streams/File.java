// Stand-in for B4A's File keyword: text files in the app's folders, and its assets.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import anywheresoftware.b4a.BA;

public class File {
    private static final String ASSETS = "AssetsDir";

    public String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public boolean IsDirectory(String dir, String name) {
        return new java.io.File(dir, name).isDirectory();
    }

    public void MakeDir(String dir, String name) {
        new java.io.File(dir, name).mkdirs();
    }

    public boolean Exists(String dir, String name) {
        return new java.io.File(dir, name).exists();
    }

    public void WriteString(String dir, String name, String text) throws IOException {
        Files.write(Paths.get(dir, name), text.getBytes(StandardCharsets.UTF_8));
    }

    public String ReadString(String dir, String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8);
    }

    public InputStream OpenInput(String dir, String name) throws IOException {
        return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
    }
}
