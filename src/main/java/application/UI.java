/*
 * Builds the application's Swing window and keeps the list of task checkboxes that the Transform
 * action reads. The top holds a Load button and an input label, and the middle holds two columns
 * of checkboxes for transformer and time-mapper classes. The bottom holds a Transform button with
 * a status label. Each checkbox is recorded with its class as a UITask in ui_tf or ui_tm, and
 * TransformAction reads those lists on every click. main parses the command line first, so
 * --startswith and --endswith set the file filter used by Load. The window is then built on the
 * event thread.
 */
package application;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import timemapper.Linear;
import timemapper.OneMinusLinear;
import timemapper.OneMinusSinus;
import timemapper.Sinus;

import transformer.Average;
import transformer.Copy;
import transformer.Curtain;
import transformer.HalfReverse;
import transformer.HalfVelocity;
import transformer.Horizontal;
import transformer.Manhattan;
import transformer.Max;
import transformer.Radial;
import transformer.TriChrome;
import transformer.TriChromeSum;
import transformer.Vertical;

public class UI {

    /**
     * change to true to get all transformers
     */
    private static final boolean all_transformers = false;

    static JButton transformButton;

    static JButton loadButton;

    /**
     * Filled only while showUI builds the window, in the order the checkboxes appear.
     */
    public static List<UITask> ui_tf = new ArrayList<>();
    public static List<UITask> ui_tm = new ArrayList<>();

    private static void showUI() {
        JFrame frame = new JFrame("CaldaTec");
        // Closing the window ends the process, including any load or transform thread still
        // running.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Container content = frame.getContentPane();
        JPanel loadPanel = new JPanel(new GridLayout(0, 1));
        content.add(loadPanel, BorderLayout.NORTH);
        loadButton = new JButton("Load");
        loadPanel.add(loadButton);
        JLabel loadlabel = new JLabel("undefined input");
        loadPanel.add(loadlabel);
        // The frame is passed along so the directory chooser opens as a dialog on this window.
        loadButton.addActionListener(new LoadAction(frame, loadlabel));
        // One row with two columns: transformer boxes on the left, time-mapper boxes on the right.
        GridLayout taskGrid = new GridLayout(1, 2);
        JPanel taskPanel = new JPanel(taskGrid);
        GridLayout slitGrid = new GridLayout(0, 1);
        JPanel slitPanel = new JPanel(slitGrid);
        addTransformers(slitPanel);
        taskPanel.add(slitPanel);
        GridLayout timeGrid = new GridLayout(0, 1);
        JPanel timePanel = new JPanel(timeGrid);
        addTimeMappers(timePanel);
        taskPanel.add(timePanel);
        content.add(taskPanel, BorderLayout.CENTER);
        JPanel startPanel = new JPanel(new GridLayout(0, 1));
        content.add(startPanel, BorderLayout.SOUTH);
        JLabel statuslabel = new JLabel("no output");
        transformButton = new JButton("Transform");
        transformButton.addActionListener(new TransformAction(statuslabel));
        startPanel.add(transformButton);
        startPanel.add(statuslabel);
        frame.pack();
        frame.setVisible(true);
    }

    private static void addTransformers(JPanel slitPanel) {
        addTransformer(slitPanel, HalfReverse.class);
        addTransformer(slitPanel, HalfVelocity.class);
        addTransformer(slitPanel, Horizontal.class);
        addTransformer(slitPanel, Vertical.class);
        addTransformer(slitPanel, Max.class);
        addTransformer(slitPanel, TriChrome.class);
        addTransformer(slitPanel, Radial.class);
        addTransformer(slitPanel, Manhattan.class);
        addTransformer(slitPanel, Average.class);
        addTransformer(slitPanel, Copy.class);
        addTransformer(slitPanel, Curtain.class);
        addTransformer(slitPanel, TriChromeSum.class);
    }

    private static void addTransformer(JPanel slitPanel, Class<?> taskClass) {
        // The box label is the qualified class name, e.g. transformer.Manhattan, the same text TD
        // uses for output folder names.
        JCheckBox tf = new JCheckBox(taskClass.getName());
        ui_tf.add(new UITask(taskClass,tf));
        if (all_transformers) {
            tf.setSelected(true);
        }
        slitPanel.add(tf);
    }

    private static void addTimeMappers(JPanel timePanel) {
        addTimeMapper(timePanel, Linear.class);
        addTimeMapper(timePanel, OneMinusLinear.class);
        addTimeMapper(timePanel, Sinus.class);
        addTimeMapper(timePanel, OneMinusSinus.class);
    }

    private static void addTimeMapper(JPanel timePanel, Class<?> taskClass) {
        JCheckBox tm = new JCheckBox(taskClass.getName());
        ui_tm.add(new UITask(taskClass,tm));
        if (all_transformers) {
            tm.setSelected(true);
        }
        timePanel.add(tm);
    }

    public static void main(String[] args) {
        TaskEnvironment.scanProgramArgs(args);
        // Swing components are created on the event dispatch thread, after the options are set.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showUI();
            }
        });
    }
}
