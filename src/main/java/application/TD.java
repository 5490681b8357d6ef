/*
 * Holds the image stack and the processing pipeline as static state shared by the command-line
 * entry point and the UI actions. setInputPath or loadImages lists input files into in_files.
 * load_all_images then decodes each file on a pool sized to the processor count into pd_cube and
 * waits on the loading latch. doTransform needs a completed load: for every pair of selected
 * transformer and time-mapper classes it builds both, gives them the shared ictx, and calls
 * process_all_frames. That method renders the mapper's frames in parallel into a per-pair folder
 * and adds an ffmpeg block for it to video_job. A failed read or write sets fatal and ends the
 * process.
 */
package application;

import input.FileFilter;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import caldatec.ITimeMapping;
import caldatec.ITransform;
import caldatec.Ictx;
import caldatec.PixelData;
import caldatec.Point;

import timemapper.OneMinusSinus;

import transformer.Manhattan;

/**
 * Program Entry Point
 * Load Image Stack
 * Process Image Stack
 */
public class TD {

    /**
     * number of available processors
     */
    private static final int AP = Runtime.getRuntime().availableProcessors();

    /**
     * Counted down once per successfully read file; load_all_images blocks on it until every
     * loader task has finished.
     */
    private static CountDownLatch loading;

    /**
     * Sized to the time mapper's output length; its current count appears in progress messages as
     * the number of frames not yet finished.
     */
    private static CountDownLatch processing;

    private static File[] in_files;

    /**
     * One slot per input file, in the order of in_files; each loader task writes only its own
     * index.
     */
    private static PixelData[] pd_cube;

    private static Ictx ictx;

    private static ITransform transform;

    private static ITimeMapping time_mapper;

    /**
     * Once a task fails and sets this, queued load and frame tasks return without work;
     * doTransform clears it at the start of a run.
     */
    private static AtomicBoolean fatal = new AtomicBoolean();

    /**
     * Bash script assembled during doTransform, starting with a shebang and growing by one block
     * per processed pair.
     */
    private static StringBuilder video_job;

    private static List<Class> tf_classes = new ArrayList<>();
    private static List<Class> tm_classes = new ArrayList<>();

    /**
     * Stores the given lists themselves, so doTransform iterates exactly the lists the caller
     * built.
     */
    public static void setTasks(List<Class> tf, List<Class> tm) {
        tf_classes = tf;
        tm_classes = tm;
    }

    public static boolean loadImages(LoadAction loadAction) {
        // Uses the path and name patterns currently held in TaskEnvironment.
        in_files = FileFilter.listFiles(TaskEnvironment.path, TaskEnvironment.startswith, TaskEnvironment.endswith);
        if (checkInput()) {
            load_all_images(loadAction);
            return true;
        } else {
            System.out.println("no input images");
            return false;
        }
    }

    public static void doTransform(TransformAction transformAction) {
        if (checkInput()) {
            video_job = new StringBuilder("#!/bin/bash\n");
            fatal.set(false);
            // Every selected transformer is paired with every selected time mapper, e.g. two
            // transformers and three mappers give six runs and six output folders; a reflection
            // failure for one pair is printed and the loop continues with the next.
            for (int tr = 0; tr < tf_classes.size(); tr++) {
                // image transformer task
                for (int tm = 0; tm < tm_classes.size(); tm++) {
                    // time mapper task
                    try {
                        transform = (ITransform) tf_classes.get(tr).getDeclaredConstructor().newInstance();
                        transform.setContext(ictx);
                        time_mapper = (ITimeMapping) tm_classes.get(tm).getDeclaredConstructor().newInstance();
                        time_mapper.setContext(ictx);
                        process_all_frames(tf_classes.get(tr), tm_classes.get(tm), transformAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            System.out.println("no input images");
        }
    }

    public static void main(String[] args) {
        TaskEnvironment.scanProgramArgs(args);
        // Runs headless only when both a path and a file prefix were given, then processes the
        // fixed Manhattan and OneMinusSinus pair.
        if ((TaskEnvironment.path.length() > 0) && (TaskEnvironment.startswith.length() > 0)) {
            loadImages(null);
            tf_classes.add(Manhattan.class);
            tm_classes.add(OneMinusSinus.class);
            doTransform(null);
        }
        // accepted becomes true only after a frame pass completes, so the script prints only when
        // at least one pair was processed.
        if (TaskEnvironment.accepted) {
            System.out.println(video_job.toString());
        }
    }

    private static void create_out_folder(String out_run) {
        File op = new File(out_run);
        if (!op.exists()) {
            op.mkdirs();
        }
        // Checked again after mkdirs because creation can fail without throwing; an unusable
        // folder ends the process with status 1.
        if (!op.exists() || !op.canWrite()) {
            System.out.println("can not access ouput folder '" + out_run + "'");
            System.exit(1);
        }
    }

    private static void append_video_job(StringBuilder job, String out_run, String tf_name, String tm_name) {
        job.append("\n");
        job.append("timestamp=$(date +%s)\n");
        // Single-quoted so that spaces and other shell characters in the path stay literal.
        job.append("cd '" + out_run.replace("'", "'\\''") + "'\n");
        // The glob matches the frame_NNNNNN.png names that process_frame writes, and the video
        // name joins both class names with the epoch seconds at run time.
        job.append("ffmpeg -framerate 30 -pattern_type glob -i 'frame_*.png' -vcodec libx265 -preset slow -crf 18 "
                + tf_name + "-" + tm_name + "-" + "$timestamp.mp4\n");
        job.append("ls -lh *.mp4\n");

    }

    private static boolean checkInput() {
        if ((in_files != null) && (in_files.length > 0)) {
            return true;
        } else {
            return false;
        }
    }

    private static void load_all_images(LoadAction loadAction) {
        System.gc();
        pd_cube = new PixelData[in_files.length];
        // The same array goes into the context, so slots filled by loader tasks are reachable
        // through ictx.
        ictx = new Ictx(pd_cube, in_files.length);
        ExecutorService service = null;
        try {
            System.out.println("loading input files " + in_files.length);
            service = Executors.newFixedThreadPool(AP);
            loading = new CountDownLatch(in_files.length);
            for (int fi = 0; fi < in_files.length; fi++) {
                final int i = fi;
                Runnable task = new Runnable() {
                    public void run() {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        if (loadAction != null) {
                            // Progress shows the zero-based index and the file, e.g. "(0) "
                            // followed by the first file's path.
                            loadAction.progress("(" + i + ") " + in_files[i]);
                        }
                        load_single_image(i, in_files[i]);
                    }
                };
                service.execute(task);
            }
            System.out.println("loading count down " + loading.getCount());
            // Blocks the caller until every file has counted down; an interrupt skips the rest of
            // the wait and just shuts the pool down.
            loading.await();
            System.out.println("loading count down " + loading.getCount());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (service != null)
                service.shutdown();
        }
    }

    private static void load_single_image(int i, File file) {
        if (fatal.get())
            return;
        int in_width, in_height;
        Raster raster = null;
        int[] samples = null;
        try {
            BufferedImage in_image = ImageIO.read(file);
            in_width = in_image.getWidth();
            in_height = in_image.getHeight();
            // Every loader writes its own image size into the shared context; process_frame later
            // renders frames at whatever size is stored there.
            ictx.width = in_width;
            ictx.height = in_height;
            // Three samples per pixel are reserved, e.g. a 1920×1080 image needs 6,220,800 ints.
            final int size = 3 * in_width * in_height;
            samples = new int[size];
            raster = in_image.getData();
            raster.getPixels(0, 0, in_width, in_height, samples);
            raster = null;
            in_image.flush();
            pd_cube[i] = new PixelData(size, samples);
            System.out.print("loaded " + file + "\r");
        } catch (Throwable e) {
            e.printStackTrace();
            // Sets fatal so queued loads return early, then ends the process with status 1.
            fatal.set(true);
            System.exit(1);
        } finally {
            loading.countDown();
            samples = null;
        }
        System.out.println();
    }

    private static void process_all_frames(Class tf_class, Class tm_class, TransformAction transformAction) {
        ExecutorService service = null;
        try {
            // Class.toString gives "class " plus the qualified name, so stripping the prefix
            // leaves e.g. transformer.Manhattan, used for the folder and the video name.
            String tf_name = tf_class.toString().replace("class ", "");
            String tm_name = tm_class.toString().replace("class ", "");
            // out_path ends with "/" by default and when given via --out, giving e.g.
            // ./transformer.Manhattan/timemapper.OneMinusSinus/.
            String out_run = TaskEnvironment.out_path + tf_name + "/" + tm_name + "/";
            create_out_folder(out_run);
            System.out.println("processing all frames");
            service = Executors.newFixedThreadPool(AP);
            // The mapper decides the number of output frames, and each output index di is mapped
            // to its float time ti here before the task is queued.
            final int out_len = time_mapper.len();
            processing = new CountDownLatch(out_len);
            for (int di = 0; di < out_len; di++) {
                final int fdi = di;
                final float fti = time_mapper.di_to_ti(di);
                Runnable task = new Runnable() {
                    public void run() {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        process_frame(fdi, fti, out_run, transformAction);
                    }
                };
                service.execute(task);
            }
            System.out.println("processing count down " + processing.getCount());
            // Appended before waiting, so the script gets this folder's block even when an
            // interrupt cuts the wait short.
            append_video_job(video_job, out_run, tf_name, tm_name);
            processing.await();
            // Records that a full frame pass finished; TD.main uses it to decide whether to print
            // the script.
            TaskEnvironment.accepted = true;
            System.out.println("processing count down " + processing.getCount());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (service != null)
                service.shutdown();
        }
    }

    private static void process_frame(int di, float ti, String out_run, TransformAction transformAction) {
        if (fatal.get())
            return;
        try {
            BufferedImage out_image = new BufferedImage(ictx.width, ictx.height, BufferedImage.TYPE_INT_RGB);
            // One Point is reused for the whole frame: di and ti stay fixed, dx and dy move, and
            // transform.t leaves r, g and b in it.
            Point p = new Point();
            p.di = di;
            p.ti = ti;
            for (int y = 0; y < ictx.height; y++) {
                p.dy = y;
                for (int x = 0; x < ictx.width; x++) {
                    p.dx = x;
                    // === Compute
                    transform.t(p);
                    int r = clamp255(p.r);
                    int g = clamp255(p.g);
                    int b = clamp255(p.b);
                    // Packs the clamped channels as 0xRRGGBB, e.g. r=255, g=128, b=0 gives
                    // 0xFF8000.
                    out_image.setRGB(x, y, (r << 16) & 0xff0000 | (g << 8) & 0xff00 | b & 0xff);
                }
            }
            // Six-digit zero padding, e.g. frame_000042.png, keeps name order equal to frame order
            // for the glob in the video script.
            String output_name = out_run + "frame_" + String.format("%06d", di) + ".png";
            ImageIO.write(out_image, "png", new File(output_name));
            System.out.print("output  = " + output_name + "\r");
            if (transformAction != null) {
                transformAction.progress("(" + processing.getCount() + ") " + output_name);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Sets fatal so queued frames return early, then ends the process with status 2.
            fatal.set(true);
            System.exit(2);
        } finally {
            processing.countDown();
        }
        System.out.println();
    }

    /**
     * Maps a channel value into 0–255: 0 or less gives 0, 255 or more gives 255, and values
     * between are truncated, e.g. 127.9 gives 127; NaN fails both tests and casts to 0.
     */
    private static int clamp255(float v) {
        if (v <= 0.0f) {
            return 0;
        } else {
            if (v >= 255.0f) {
                return 255;
            } else {
                return (int) v & 0xff;
            }
        }
    }

    /**
     * Load image file names into internal state
     * 
     * @param path
     * @return true if input file names are found, false otherwise
     */
    public static boolean setInputPath(File path) {
        TaskEnvironment.path = path.toString();
        // Ensures a trailing slash, e.g. split becomes split/, so the same form is used here and
        // by later loadImages calls.
        if (!TaskEnvironment.path.endsWith("/")) {
            TaskEnvironment.path += "/";
        }
        // Listing here lets the load action reject a folder without matching files before it
        // starts a loader thread.
        in_files = FileFilter.listFiles(TaskEnvironment.path, TaskEnvironment.startswith, TaskEnvironment.endswith);
        return checkInput();
    }
}
