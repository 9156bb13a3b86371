package WelteVex;

import java.awt.Component;
import java.awt.Graphics;

//this class is the superclass for all objects that are to be graphically represented
//on the screen.
public class GraphicsComponent extends Component {
  
  //location and size of this object
  protected double      cartesianX = 0;
  /**
   * Cartesian fields are in plot units and screen fields in pixels. The setters keep no relation
   * between the two.
   */
  protected double      cartesianY = 0;
  protected double      cartesianWidth = 0;
  protected double      cartesianHeight = 0;
  protected int         screenX = 0;
  protected int         screenY = 0;
  protected int         screenWidth = 0;
  protected int         screenHeight = 0;
  
  //the name of this ojbect for later reference
  protected String      name;

  public GraphicsComponent(){
    super();
    // name starts empty rather than null, so matches() works before setName. After setName(null),
    // matches() throws NullPointerException.
    name = new String();
  }

  /**
   * This delegates to Component.paint. Subclasses override it to draw themselves.
   */
  public void paintComponent(Graphics g){
    super.paint(g);
  }

  /**
   * These bounds default to 0. Line overrides them with its getXMax/getXMin/getYMax/getYMin.
   */
  public double getXmax(){
    return(0);
  }
 
  public double getXmin(){
    return(0);
  }
  
  public double getYmax(){
    return(0);
  }
 
  public double getYmin(){
    return(0);
  }

  public void setName(String newName){
    this.name = newName;
  }
 
  public String getName(){
    return(name);
  }

  /**
   * Checks whether this component's name matches the passed string (case sensitive)
   *
   * @param compareName  the string to compare to the name
   *
   * @return  true if the names' characters match, and false otherwise
   */
  public boolean matches(String compareName){
    // The comparison is an exact, case-sensitive String.equals.
    return(name.equals(compareName));
  }

  public void setCartesianX(double newCartesianX){
    this.cartesianX = newCartesianX;
  }
  
  public double getCartesianX(){
    return(this.cartesianX);
  }
  
  public void setCartesianY(double newCartesianY){
    this.cartesianY = newCartesianY;
  }
  
  public double getCartesianY(){
    return(this.cartesianY);
  }
  
  public void setCartesianWidth(double newCartesianWidth){
    this.cartesianWidth = newCartesianWidth;
  }
  
  public double getCartesianWidth(){
    return(this.cartesianWidth);
  }
  
  public void setCartesianHeight(double newCartesianHeight){
    this.cartesianHeight = newCartesianHeight;
  }
  
  public double getCartesianHeight(){
    return(this.cartesianHeight);
  }
  
  public void setScreenX(int newScreenX){
    this.screenX = newScreenX;
  }
  
  public int getScreenX(){
    return(this.screenX);
  }
  
  public void setScreenY(int newScreenY){
    this.screenY = newScreenY;
  }
  
  public int getScreenY(){
    return(this.screenY);
  }
  
  public void setScreenWidth(int newScreenWidth){
    this.screenWidth = newScreenWidth;
  }
  
  public int getScreenWidth(){
    return(this.screenWidth);
  }
  
  public void setScreenHeight(int newScreenHeight){
    this.screenHeight = newScreenHeight;
  }
  
  public int getScreenHeight(){
    return(this.screenHeight);
  }

}
