/*
 * Collects Line objects in insertion order for retrieval by index.
 */
package WelteVex;

import java.util.ArrayList;

/**
 * A list of Line objects.
 */
public class LineList extends GraphicsComponent {

  ArrayList lines = new ArrayList();

  public void add(Line newLine){
    lines.add(newLine);
  }

  public Line get(int lineIndex){
    // An index outside 0 to numLines()-1 throws IndexOutOfBoundsException.
    return (Line)lines.get(lineIndex);
  }

  public int numLines(){
    return lines.size();
  }

}
