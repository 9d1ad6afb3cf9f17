// android_serialport_api replacement (no native library here): lists the serial ttys the kernel names, and the stand-ins' paths.
package android_serialport_api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

public class SerialPortFinder {
    /**
     * The device paths of every driver /proc/tty/drivers marks "serial" (e.g. /dev/ttyS0..), then the
     * stand-ins attached to a tty path.
     */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] w = line.trim().split("\\s+");
                if (w.length < 5 || !"serial".equals(w[w.length - 1])) continue;
                File root = new File(w[1]);
                File[] nodes = root.getParentFile() == null ? null : root.getParentFile().listFiles();
                if (nodes == null) continue;
                for (File node : nodes) {
                    if (node.getAbsolutePath().startsWith(w[1]) && !paths.contains(node.getAbsolutePath())) {
                        paths.add(node.getAbsolutePath());
                    }
                }
            }
        } catch (IOException ignored) {
            // no /proc here: only stand-ins
        }
        for (String path : StandIns.ttyPaths()) {
            if (!paths.contains(path)) paths.add(path);
        }
        return paths.toArray(new String[0]);
    }
}
