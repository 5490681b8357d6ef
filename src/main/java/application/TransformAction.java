/*
 * Handles the Transform button by collecting the checked task classes and starting processing on a
 * background thread. The clicked button is disabled, and the classes of all checked transformer
 * and time-mapper boxes in UI's lists go to TD.setTasks. A new thread then runs TD.doTransform.
 * Frame progress comes back through progress, and done re-enables the button afterwards. Both post
 * through SwingUtilities.invokeLater, so worker threads never touch Swing directly.
 */
package application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class TransformAction implements ActionListener {

    private JComponent transformButton = null;

    private JLabel statuslabel;

    public TransformAction(JLabel statuslabel) {
        super();
        this.statuslabel = statuslabel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Kept so done can re-enable the same component once the worker finishes.
        transformButton = (JComponent) e.getSource();
        transformButton.setEnabled(false);

        // New lists on each click pick up the current checkbox states; with nothing checked,
        // doTransform processes no pair.
        List<Class> tf_classes = new ArrayList<>();
        for (UITask tf: UI.ui_tf) {
            if( tf.check.isSelected() ) {
                tf_classes.add(tf.t);
            }
        }
        List<Class> tm_classes = new ArrayList<>();
        for (UITask tm: UI.ui_tm) {
            if( tm.check.isSelected() ) {
                tm_classes.add(tm.t);
            }
        }
        TD.setTasks(tf_classes,tm_classes);
        Thread t = new Thread(new Runnable(){
            public void run() {
                TD.doTransform(TransformAction.this);
                done();
            }
        });
        t.start();
    }

    void progress(String msg) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (statuslabel != null) {
                    statuslabel.setText(msg);
                }
            }
        });
    }

    void done() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (transformButton != null) {
                    transformButton.setEnabled(true);
                }
            }
        });
    }
    
}
