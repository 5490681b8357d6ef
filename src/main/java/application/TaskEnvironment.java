/*
 * Reads the command line with Apache Commons CLI into static settings that TD uses: input path,
 * file name prefix and suffix, and output path. Each long option has a one-letter short form. Help
 * prints usage and exits the process. A parse error is printed, and every setting keeps its
 * default. Usage is also printed whenever accepted is still false, which is the case at startup.
 */
package application;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class TaskEnvironment {

    public static final String HELP = "help";

    public static final String H = "h";

    public static final String PATH = "path";

    public static final String P = "p";

    public static final String STARTSWITH = "startswith";

    public static final String S = "s";

    public static final String ENDSWITH = "endswith";

    public static final String E = "e";

    public static final String OUT = "out";

    public static final String O = "o";

    /**
     * Empty means unset; TD.main runs headless only when both this and startswith are non-empty.
     */
    public static String path = "";

    public static String startswith = "";

    public static String endswith = "";

    public static String default_out_path = "./";

    /**
     * Ends with "/" whether default or given via --out, because TD appends folder names to it
     * directly.
     */
    public static String out_path = default_out_path;

    /**
     * Set by TD after a frame pass completes; it controls printing of the video script and, here,
     * of usage.
     */
    public static boolean accepted = false;

    public static void scanProgramArgs(String[] args) {
        Options options = new Options();

        options.addOption(H, HELP, false, "display this help and exit");
        options.addOption(P, PATH, true, "path to image files");
        options.addOption(S, STARTSWITH, true, "file name stats with pattern");
        options.addOption(E, ENDSWITH, true, "file name ends with pattern");
        options.addOption(O, OUT, true, "path to output files. default is " + default_out_path);

        CommandLineParser parser = new DefaultParser();
        try {
            CommandLine line = parser.parse(options, args);
            // Checking the long name also matches the short -h form, since both belong to one
            // option.
            if (line.hasOption(HELP)) {
                print_help(options);
                System.exit(0);
            }
            if (line.hasOption(PATH)) {
                path = line.getOptionValue(PATH);
            }
            if (line.hasOption(OUT)) {
                out_path = line.getOptionValue(OUT);
                if (!out_path.endsWith("/")) {
                    out_path += "/";
                }
            }
            if (line.hasOption(STARTSWITH)) {
                startswith = line.getOptionValue(STARTSWITH);
            }
            if (line.hasOption(ENDSWITH)) {
                endswith = line.getOptionValue(ENDSWITH);
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // scanProgramArgs runs at startup before any processing, so with accepted still false
        // usage is printed on every normal start.
        if (!accepted) {
            print_help(options);
        }
    }

    private static void print_help(Options options) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp(TD.class.getName(), options);
        System.out.println();
        // Example invocation with a large heap, because the whole decoded image stack is held in
        // memory at once.
        System.out.println("java -Xmx24g application.TD --path split --startswith clip_ --endswith .png");
    }
}
