package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Media files of the backend stand-in, made on request from the path alone: a small solid PNG for
 * image names, a short WAV tone for audio and video names (the app's players read WAV), a zip with
 * one note for the app's update (.apk). Sent with Content-Length; a Range header gets its part (206).
 */
class Placeholders {

    static final List<String> IMAGES = Arrays.asList("png", "jpg", "jpeg", "gif", "webp");
    static final List<String> SOUNDS = Arrays.asList("wav", "mp3", "m4a", "aac", "ogg", "mp4", "3gp", "webm", "mkv");
    static final String APK = "application/vnd.android.package-archive";
    static final int RATE = 16000;

    private static final Map<String, byte[]> made = new ConcurrentHashMap<>();

    static void serve(HttpExchange ex, String path) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type;
        if (IMAGES.contains(ext))
            type = "image/png";
        else if (SOUNDS.contains(ext))
            type = "audio/wav";
        else if (ext.equals("apk"))
            type = APK;
        else {
            BackendServer.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = made.computeIfAbsent(path, k -> type.equals("image/png") ? png(k) : type.equals(APK) ? apk(k) : wav(k));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", type);

        long start = 0, end = file.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] se = range.substring(6).trim().split("-", -1);
            try {
                if (se[0].isEmpty()) {
                    start = Math.max(0, file.length - Long.parseLong(se[1]));
                } else {
                    start = Long.parseLong(se[0]);
                    if (!se[1].isEmpty())
                        end = Math.min(end, Long.parseLong(se[1]));
                }
            } catch (NumberFormatException e) {
                start = file.length;
            }
            if (start >= file.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        }
        int length = (int) (end - start + 1);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file, (int) start, length);
        }
    }

    /** 64x64, one colour picked from the path. */
    static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A zip, as an APK is, holding one note that names the path; nothing here installs it. */
    static byte[] apk(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write(("Placeholder of " + path).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Two seconds of a sine tone, 16 kHz mono 16-bit PCM; the pitch is picked from the path. */
    static byte[] wav(String path) {
        int samples = RATE * 2;
        double freq = 300 + (path.hashCode() & 0x1ff);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++)
            b.putShort((short) (Math.sin(2 * Math.PI * freq * i / RATE) * 6000));
        return b.array();
    }
}
