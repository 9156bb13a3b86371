/*
 * Builds a row of option controls: one small labelled text field per independent variable,
 * followed by two check boxes that force a one-to-one scale on the x or y axis. Callers read
 * variables back through getVariable, which turns the field text into a Variable and reports bad
 * names as SyntaxException. The check boxes are read and set through the one-to-one accessors,
 * whose setters clear the other box when one is turned on. The setEnabled methods show or hide
 * controls rather than greying them out.
 */
package WelteVex;

import FenbeTra.InvalidVariableNameException;
import FenbeTra.SyntaxException;
import FenbeTra.Variable;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Draw a window for entering input

public class StandardOptionsPanel extends JPanel
{

  /**
   * Initial check box states used by the constructor: the y-axis box starts selected and the
   * x-axis box starts clear.
   */
  public final boolean
    DEFAULT_X_ONE_TO_ONE = false,
    DEFAULT_Y_ONE_TO_ONE = true;

  // GUIs
  private JLabel indVar1Label;
  private JLabel indVar2Label;

  /**
   * Sized by the constructor to numberOfVariables; every index-based method assumes an index below
   * that count.
   */
  private JTextField[] indVarTextField;
  // A text field for each variable

  private JCheckBox x_oneToOneCheck;
  // a check box to specify a one-to-one contour drawn on the x-axis
  private JCheckBox y_oneToOneCheck;
  // a check box to specify a one-to-one contour drawn on the y-axis

  // Hidden data
  private int numberOfVariables;

  public StandardOptionsPanel(int numberOfVariables)
  {
    this.numberOfVariables = numberOfVariables;
    setBackground(Color.lightGray);

    indVarTextField = new JTextField[numberOfVariables];

    // Add a text field and label for each variable
    for (int variableIndex = 0; variableIndex < this.numberOfVariables; variableIndex++)
    {
      indVarTextField[variableIndex] = new JTextField(2);
      // Labels count from zero, so the field labelled "Var. 0:" is the one getVar1 and
      // getVariable(0) read.
      this.add(new JLabel("Var. " + variableIndex + ":"));
      this.add(indVarTextField[variableIndex]);

    }

    x_oneToOneCheck = new JCheckBox("Force one-to-one (x-axis)",DEFAULT_X_ONE_TO_ONE);
    this.add(x_oneToOneCheck);
    y_oneToOneCheck = new JCheckBox("Force one-to-one (y-axis)",DEFAULT_Y_ONE_TO_ONE);
    this.add(y_oneToOneCheck);
  }

  /**
   * Shows or hides the field rather than disabling it; the label beside it stays visible.
   */
  public void setEnabledVariable(int variableIndex, boolean state)
  {
    indVarTextField[variableIndex].setVisible(state);
  }

  public void setEnabledVariables(boolean state)
  {
    for (int i = 0; i < numberOfVariables; i++)
      indVarTextField[i].setVisible(state);
  }

  public void setEnabled_xOneToOneCheck(boolean state)
  {
    x_oneToOneCheck.setVisible(state);
  }

  public void setEnabled_yOneToOneCheck(boolean state)
  {
    y_oneToOneCheck.setVisible(state);
  }

  /**
   * An InvalidVariableNameException is logged to standard error with the offending text and
   * rethrown as a plain SyntaxException, so callers get the exception type but not the original
   * message.
   */
  public Variable getVariable(JTextField variableTextField) throws SyntaxException
  {
    Variable variable = null;
    try
    {
      variable = new Variable(variableTextField.getText());
    }
    catch (InvalidVariableNameException invalidVariableName)
    {
      System.err.println("Syntax Error in variable: " +
                         variableTextField.getText() +
                         "\n" + invalidVariableName.getMessage());
      throw new SyntaxException();
    }
    return variable;
  }

  public Variable getVariable(int variableIndex) throws SyntaxException
  {
    return getVariable(indVarTextField[variableIndex]);
  }

  public Variable getVar1() throws SyntaxException
  {
    return getVariable(indVarTextField[0]);
  }

  /**
   * Requires at least two variable fields; with only one, the array index is out of range.
   */
  public Variable getVar2() throws SyntaxException
  {
    return getVariable(indVarTextField[1]);
  }

  /**
   * varNames must hold at least numberOfVariables entries; any extra entries are ignored.
   */
  public void setVariables(String[] varNames)
  {
    for (int variableIndex = 0; variableIndex < numberOfVariables; variableIndex++)
      indVarTextField[variableIndex].setText(varNames[variableIndex]);
  }

  /**
   * Turning x on clears y so both axes are not forced at once; turning it off leaves y unchanged,
   * e.g. set_xOneToOneState(false) after the defaults keeps y selected.
   */
  public void set_xOneToOneState(boolean state)
  {
    x_oneToOneCheck.setSelected(state);
    if (state == true)
    {
      y_oneToOneCheck.setSelected(false);
    }
  }

  public void set_yOneToOneState(boolean state)
  {
    y_oneToOneCheck.setSelected(state);
    if (state == true)
    {
      x_oneToOneCheck.setSelected(false);
    }
  }

  public boolean get_xOneToOneState()
  {
    return x_oneToOneCheck.isSelected();
  }

  public boolean get_yOneToOneState()
  {
    return y_oneToOneCheck.isSelected();
  }
}
