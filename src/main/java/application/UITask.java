/*
 * Pairs a task class with the checkbox that selects it.
 */
package application;

import javax.swing.JCheckBox;

public class UITask {

    public final JCheckBox check;
    public final Class t;

    public UITask(Class t, JCheckBox check) {
        this.check = check;
        this.t = t;
    }
    
    
}
