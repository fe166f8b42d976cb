/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, in the packages
 * QQLoginHelper imports it from, under the SDK's own names where known. The OEM channel id written
 * into a package file: a "channelId=..." line in its assets/channel entry, or null when there is
 * none.
 */
package FenveVel.qlfGnWtbt.MaxAlehFCq.ndLWbLU;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkExternalInfoTool {
    public static String readChannelId(File apk) throws IOException {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("assets/channel");
            if (entry == null) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("channelId=")) {
                        return line.substring("channelId=".length()).trim();
                    }
                }
            }
        }
        return null;
    }
}
