package WelteVex;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 *  This class sets up the panel that will hold the graphs. The functions
 * included here allow error messages to be printed and allow for the 
 * plot to be returned and resized
 */

public class GraphicsPanel extends JPanel {

	private Plot2DPanel plotPanel;
	private JPanel inputPanel;
	private JPanel optionsPanel;
	private Dimension size;

	//The constructor for the GraphicsPanel object
	public GraphicsPanel(JPanel newInputPanel, JPanel newOptionsPanel, Dimension panelSize) {
		
		//Create a bevel border for the panel
		setBorder(new BevelBorder(BevelBorder.RAISED));
		
		size = panelSize;
		// The size is set here and also returned by getPreferredSize and getMinimumSize, so layout
		// managers keep the panel at it. The Dimension object is held, not copied.
		setSize(size);
		setLayout(new BorderLayout());
		plotPanel = new Plot2DPanel();
		inputPanel = newInputPanel;
		optionsPanel = newOptionsPanel;
		
		// With BorderLayout, the options sit on top, the input at the bottom, and the plot takes
		// the remaining centre space.
		add("North", optionsPanel);
		add("South", inputPanel);
		add("Center", plotPanel);
	}
	
	public void setPanelSize(Dimension panelSize) {
		size = panelSize;
		setSize(size);
	}

	//returns a reference to the plotPanel
	public Plot2DPanel getPlotPanel() {
		return plotPanel;
	}

	//outputs the given error message
	public void errorMessage(String errorMsg) {
		// Messages go only to standard output.
		System.out.println(errorMsg);
	}
	
	//show the amount of space that this panel prefers
	public Dimension getPreferredSize() {
		return size;
	}
	
	//show the minimum size this panel can be
	public Dimension getMinimumSize() {
		return size;
	}

}
