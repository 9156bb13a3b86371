// Stand-in for the FormattedComponents library, which can't be had: a Swing label made of pieces
// of text, each set in a style ("regular" plain, "subscript" as a subscript).
package FormattedComponents;

import javax.swing.JLabel;

public class FormattedLabel extends JLabel
{
  public FormattedLabel(String text)
  {
    super(text);
  }

  public FormattedLabel(String[] texts, String[] styles)
  {
    setLabelText(texts, styles);
  }

  public void setLabelText(String[] texts, String[] styles)
  {
    StringBuffer html = new StringBuffer("<html>");
    for (int i = 0; i < texts.length; i++)
    {
      String text = texts[i].replace("&", "&amp;").replace("<", "&lt;");
      if ("subscript".equals(styles[i]))
        html.append("<sub>").append(text).append("</sub>");
      else
        html.append(text);
    }
    setText(html.append("</html>").toString());
  }
}
