package WelteVex;

import FormattedComponents.FormattedLabel;

import FenbeTra.Parser;
import FenbeTra.SyntaxException;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

// A Class for holding the text fields defining the function range variable range

public class StandardInputPanel extends JPanel
{

  // GUIs
  private JTextField[] functionTextFields;
  // The function's GUI
  private JTextField xMinTextField;
  // The x range GUIs
  private JTextField xMaxTextField;

  private JTextField yMinTextField;
  // The y range GUIs
  private JTextField yMaxTextField;

  private JButton plotButton;
  // The plot button
  private JButton clearButton;
  // The clear button

  private int numberOfFunctions;
  private int numberOfVariables;

  // Number format
  private DecimalFormat decimalFormat;
  FormattedLabel[] functionLabels;

  // Text fields are on two separate panes
  public StandardInputPanel(int numFunctions, int numVariables)
  {
    createInputPanel(numFunctions, numVariables);
  }

  // Creates the panel
  private void createInputPanel(int numFunctions, int numVariables)
  {

    numberOfFunctions = numFunctions;
    numberOfVariables = numVariables;

    // No thousands grouping and a point for the decimals, so Parser.parseNumber reads the text
    // back; at most three fraction digits, e.g. 1234.5678 shows as "1234.568".
    decimalFormat = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.ROOT));

    // Two grid rows: the first component added fills the top row (function fields and buttons),
    // the second fills the bottom row (x and y ranges).
    setLayout(new GridLayout(2, 1));
    setBackground(Color.lightGray);
    // we will have two rows of panels in this grid

    // Fill the first pane (function field)
    JPanel topPanel = new JPanel();

    // Text fields for x-range, y-range, and functions
    xMinTextField = new JTextField(5);
    xMaxTextField = new JTextField(5);
    yMinTextField = new JTextField(5);
    yMaxTextField = new JTextField(5);

    // Both arrays share the same index, so label i always belongs to field i. A count of zero
    // leaves only the buttons in the top row.
    functionTextFields = new JTextField[numberOfFunctions];
    functionLabels = new FormattedLabel[numberOfFunctions];

    // the text field for the equation
    for (int functionIndex = 0; functionIndex < numberOfFunctions; functionIndex++)
    {
      functionTextFields[functionIndex] = new JTextField(10);
      // If there is only one function, then simply say "f(x)"
      if (numberOfFunctions == 1)
      {
        String[] strings = new String[1];
        String[] styles  = new String[1];
        
        strings[0] = "f(x) = ";
        styles[0]  = "regular";
        
        functionLabels[functionIndex] = new FormattedLabel(strings, styles);
      }
      // Otherwise, say "f#(x)"
      else
      {
        String[] strings = new String[3];
        String[] styles  = new String[3];

        strings[0] = "f";
        // Subscripts are 1-based, so index 0 is shown as f with subscript 1.
        strings[1] = Integer.toString(functionIndex+1);
        strings[2] = "(x) =";

        styles[0] = "regular";
        styles[1] = "subscript";
        styles[2] = "regular";

        functionLabels[functionIndex] = new FormattedLabel(strings, styles);
      }
      // now add the label and text field to the top panel
      topPanel.add(functionLabels[functionIndex]);
      topPanel.add(functionTextFields[functionIndex]);
    }
    // plot and clear buttons
    plotButton  = new JButton("Plot");
    clearButton = new JButton("Clear");
    // add the plot buttons to the top panel
    topPanel.add(plotButton);
    topPanel.add(clearButton);


    // Fill the second pane (x and y range text fields)
    JPanel bottomPanel = new JPanel();
    bottomPanel.add(new FormattedLabel("x: from"));
    bottomPanel.add(xMinTextField);
    bottomPanel.add(new FormattedLabel("to"));
    bottomPanel.add(xMaxTextField);

    bottomPanel.add(new FormattedLabel("y: from"));
    bottomPanel.add(yMinTextField);
    bottomPanel.add(new FormattedLabel("to"));
    bottomPanel.add(yMaxTextField);

    // The order matters: topPanel must be added first to land in the upper grid row.
    this.add(topPanel);
    this.add(bottomPanel);

  }

  public void addPlotButtonListener(ActionListener actionListener)
  {
    plotButton.addActionListener(actionListener);
  }

  public void addClearButtonListener(ActionListener actionListener)
  {
    clearButton.addActionListener(actionListener);
  }

  public void setFunctionLabel(int index, String[] labelStrings,
                               String[] labelStyles)
  {
    // The index must lie in 0..numberOfFunctions-1.
    functionLabels[index].setLabelText(labelStrings, labelStyles);
  }

  public void setVisibleFunction(int index, boolean flag)
  {
    // Hides or shows the label together with its field so no orphan label is left.
    functionTextFields[index].setVisible(flag);
    functionLabels[index].setVisible(flag);
  }

  public void setEnabledPlotButton(boolean state)
  {
    // This changes visibility only; the button's enabled state is untouched.
    plotButton.setVisible(state);
  }

  public void setEnabledClearButton(boolean state)
  {
    clearButton.setVisible(state);
  }

  public void setFunctionStrings(String[] functionString)
  {
    // A null array clears every field. A non-null array needs at least numberOfFunctions entries,
    // and any extra entries are ignored.
    if (functionString != null)
    {
      for (int functionIndex = 0; functionIndex < numberOfFunctions; functionIndex++)
      {
        functionTextFields[functionIndex].setText(functionString[functionIndex]);
      }
    }
    else
    {
      for (int functionIndex = 0; functionIndex < numberOfFunctions; functionIndex++)
      {
        functionTextFields[functionIndex].setText("");
      }
    }
  }

  // method for writing to the first two function text fields
  public void setFunctionStrings(String f1, String f2)
  {
    // Needs at least two function fields.
    functionTextFields[0].setText(f1);
    functionTextFields[1].setText(f2);
  }

  public void setFunctionString(int functionIndex, String f1)
  {
    functionTextFields[functionIndex].setText(f1);
  }

  // Method for writing to the x- and y-range text fields
  public void setXYbounds(double xMin, double xMax, double yMin, double yMax)
  {
    // Double.toString gives full precision, e.g. "1.0E-5", unlike the DecimalFormat text written
    // by set_xMin and the other set_ methods.
    xMinTextField.setText(Double.toString(xMin));
    xMaxTextField.setText(Double.toString(xMax));
    yMinTextField.setText(Double.toString(yMin));
    yMaxTextField.setText(Double.toString(yMax));
  }

  // Method for reading from the function text field
  public String getFunctionString(int functionIndex)
  {
    return functionTextFields[functionIndex].getText();
  }

  /**
   * Throws SyntaxException when the field text does not parse as a number.
   */
  public double get_xMin() throws SyntaxException
  {
    return getDoubleValue(xMinTextField);
  }

  public double get_xMax() throws SyntaxException
  {
    return getDoubleValue(xMaxTextField);
  }

  public double get_yMin() throws SyntaxException
  {
    return getDoubleValue(yMinTextField);
  }

  public double get_yMax() throws SyntaxException
  {
    return getDoubleValue(yMaxTextField);
  }

  public void set_xMin(double xMin)
  {
    xMinTextField.setText(decimalFormat.format(xMin));
  }

  public void set_xMax(double xMax)
  {
    xMaxTextField.setText(decimalFormat.format(xMax));
  }

  public void set_yMin(double yMin)
  {
    yMinTextField.setText(decimalFormat.format(yMin));
  }

  public void set_yMax(double yMax)
  {
    yMaxTextField.setText(decimalFormat.format(yMax));
  }

  public double getDoubleValue(JTextField textField) throws SyntaxException
  {
    // The 0 is never returned on failure, because the catch always rethrows.
    double value = 0;
    try
    {
      value =  Parser.parseNumber(textField.getText());
    }
    catch (SyntaxException syntaxError)
    {
      // The parser's message is only printed here; callers get a new SyntaxException without it.
      System.err.println("Invalid double value: " + textField.getText() +
                         "\n" + syntaxError.getMessage());
      throw new SyntaxException();
    }
    return value;
  }
}
