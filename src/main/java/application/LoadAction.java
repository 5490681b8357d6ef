/*
 * Handles the Load button by letting the user pick an input directory and starting a background
 * load of its images. The clicked button is disabled, and the chooser opens on the folder
 * remembered in user preferences. The choice goes to TD.setInputPath, and when matching files
 * exist a new thread runs TD.loadImages and then done. TD.loadImages reports each file through
 * progress, and done re-enables the button. On cancel or no match the button is re-enabled at
 * once. progress and done post through SwingUtilities.invokeLater, so loader threads never touch
 * Swing directly.
 */
package application;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class LoadAction implements ActionListener {

    private JFileChooser fc;
    private JFrame parent;
    private JLabel loadlabel;
    /**
     * Set from the event source on each click so done re-enables whichever component started the
     * load.
     */
    private JComponent button = null;

    public LoadAction(JFrame parent, JLabel loadlabel) {
        super();
        this.parent = parent;
        this.loadlabel = loadlabel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        button = (JComponent) e.getSource();
        button.setEnabled(false);
        loadlabel.setText("undefined input");
        // Create a file chooser
        Preferences prefs = Preferences.userRoot().node(this.getClass().getName());
        String LAST_USED_FOLDER = "LAST_USED_INPUT_FOLDER";
        // Falls back to the absolute current working directory when nothing is stored under this
        // key in this class's preference node.
        fc = new JFileChooser(prefs.get(LAST_USED_FOLDER, new File(".").getAbsolutePath() ) );
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setPreferredSize(new Dimension(640,800));
        int returnVal = fc.showOpenDialog(parent);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File path = fc.getSelectedFile();
            // Stored before the folder is checked, so the next dialog opens here even if it held
            // no matching files.
            prefs.put(LAST_USED_FOLDER, path.toString());
            System.out.println(path);
            if (TD.setInputPath(path)) {
                loadlabel.setText(path.toString());
                // Loading runs off the event thread so the window stays responsive; the button
                // stays disabled until done runs.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        TD.loadImages(LoadAction.this);
                        done();
                    }
                });
                t.start();
            } else {
                button.setEnabled(true);
            }
        } else {
            button.setEnabled(true);
        }
    }

    void progress(String msg) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (loadlabel != null) {
                    loadlabel.setText(msg);
                }
            }
        });
    }

    void done() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (button != null) {
                    button.setEnabled(true);
                }
            }
        });
    }

}
