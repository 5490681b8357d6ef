/*
 * Runs TD end to end, through its command-line main and through the Swing transform action, and
 * checks the frame folders and printed text each run leaves. Every case gets its input from
 * frames() in a fresh temporary folder. TD, TaskEnvironment and UI keep static state that each run
 * reads, so reset() clears it before every test.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import timemapper.Linear;
import timemapper.Sinus;
import transformer.Copy;
import transformer.Radial;

/**
 * The batch, help and window jobs, run through TD as the two programs call it.
 */
public class JobsTest {

    @TempDir
    Path tmp;

    @BeforeEach
    void reset() {
        // These fields and lists are static, so without clearing them a path, filter or checkbox
        // selection from one test would carry into the next.
        TD.setTasks(new ArrayList<>(), new ArrayList<>());
        TaskEnvironment.path = "";
        TaskEnvironment.startswith = "";
        TaskEnvironment.endswith = "";
        TaskEnvironment.accepted = false;
        UI.ui_tf.clear();
        UI.ui_tm.clear();
    }

    private File frames(int n) throws Exception {
        File dir = tmp.resolve("frames").toFile();
        dir.mkdirs();
        for (int k = 0; k < n; k++) {
            BufferedImage im = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
            // Multiplication binds before the shift, so frame k gets red k*40 in its bottom-right
            // pixel; the transform test reads frame 1's 40 back.
            im.setRGB(4, 2, k * 40 << 16);
            ImageIO.write(im, "png", new File(dir, "clip_" + k + ".png"));
        }
        new File(dir, "notes.txt").createNewFile();
        return dir;
    }

    private String runMain(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            TD.main(args);
        } finally {
            // Restored in finally, so a failing TD.main does not leave System.out redirected.
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    void batchRendersManhattanOneMinusSinusAndPrintsScript() throws Exception {
        File out = tmp.resolve("out").toFile();
        String printed = runMain("--path", frames(3).toString(), "--startswith", "clip_", "--out", out.toString());
        // With no transformer or mapping named, output is expected under Manhattan with
        // OneMinusSinus.
        File run = new File(out, "transformer.Manhattan/timemapper.OneMinusSinus");
        String[] written = run.list();
        // Three inputs give six frames, twice the input count.
        assertEquals(6, written.length);
        BufferedImage last = ImageIO.read(new File(run, "frame_000005.png"));
        assertEquals(5, last.getWidth());
        assertEquals(3, last.getHeight());
        assertTrue(printed.startsWith("usage: application.TD"), printed);
        assertTrue(printed.contains("cd '" + out + "/transformer.Manhattan/timemapper.OneMinusSinus/'\nffmpeg "), printed);
    }

    @Test
    void batchWithoutInputRendersNothing() throws Exception {
        File out = tmp.resolve("out").toFile();
        // Covers both empty cases: a prefix no file matches and a folder that doesn't exist.
        String none = runMain("--path", frames(2).toString(), "--startswith", "zzz", "--out", out.toString());
        String missing = runMain("--path", tmp.resolve("nowhere").toString(), "--startswith", "clip_", "--out", out.toString());
        assertTrue(none.contains("no input images"), none);
        assertTrue(missing.contains("no input images"), missing);
        assertFalse(out.exists());
    }

    @Test
    void helpPrintsUsageAndExitsZero() throws Exception {
        // A child JVM on the same classpath lets waitFor report TD's exit status; stderr is merged
        // so usage printed on either stream is seen.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "application.TD", "--help")
                .redirectErrorStream(true).start();
        String printed = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor());
        assertTrue(printed.contains("--startswith"), printed);
        assertFalse(printed.contains("no input images"), printed);
    }

    @Test
    void transformRunsOnlySelectedPairsAndReenablesButton() throws Exception {
        TaskEnvironment.out_path = tmp.resolve("out") + "/";
        assertTrue(TD.setInputPath(frames(2)));
        assertTrue(TD.loadImages(null));
        // Copy is checked and Radial not, with both mappings checked, so only Copy with Linear and
        // Copy with Sinus should run.
        UI.ui_tf.add(new UITask(Copy.class, new JCheckBox("", true)));
        UI.ui_tf.add(new UITask(Radial.class, new JCheckBox("", false)));
        UI.ui_tm.add(new UITask(Linear.class, new JCheckBox("", true)));
        UI.ui_tm.add(new UITask(Sinus.class, new JCheckBox("", true)));
        JButton button = new JButton("Transform");
        new TransformAction(null).actionPerformed(new java.awt.event.ActionEvent(button, 0, "Transform"));
        // The re-enabled button marks the end of the run; this polls up to 600 × 50 ms = 30 s.
        for (int i = 0; i < 600 && !button.isEnabled(); i++) {
            Thread.sleep(50);
        }
        assertTrue(button.isEnabled());
        File out = tmp.resolve("out").toFile();
        assertEquals(2, new File(out, "transformer.Copy/timemapper.Linear").list().length);
        // Two inputs give 2 Linear frames and 4 Sinus frames.
        assertEquals(4, new File(out, "transformer.Copy/timemapper.Sinus").list().length);
        assertEquals(List.of("transformer.Copy"), List.of(out.list()));
        BufferedImage lastFrame = ImageIO.read(new File(out, "transformer.Copy/timemapper.Linear/frame_000001.png"));
        // Alpha is masked off; frame 1 under Linear must carry clip_1's red of 40.
        assertEquals(40 << 16, lastFrame.getRGB(4, 2) & 0xffffff);
    }
}
