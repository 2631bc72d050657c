/*
 * Carries one opcode and its parameter between the GUI and the kernel. The param slot serves as
 * both input and output, so a caller that fires a "get" opcode reads getParam again afterwards to
 * find the result.
 */
package SASKernel.Operations;

/**
 * One operation that a helper offers or that the GUI sends to the kernel: its opcode, the text
 * and description shown for it, its mnemonic, whether it is disabled, and its parameter. The
 * kernel may write a result back into the parameter (for example the properties that a "get"
 * opcode reads).
 */
public class OperationDetails
{
  private int     opcode;
  private String  text;
  private String  description;
  private Object  param;
  private boolean disabled = false;
  private char    mnemonic;

  public OperationDetails( int opcode, Object param )
  {
    // Text and description stay null here, so toString also returns null for an operation built
    // this way.
    this( opcode, null, null, param );
  }

  public OperationDetails( int opcode, String text, String description, Object param )
  {
    this.opcode      = opcode;
    this.text        = text;
    this.description = description;
    this.param       = param;
  }

  public int getOpcode(){return opcode;}
  public String getText(){return text;}
  public String getDescription(){return description;}
  public Object getParam(){return param;}
  public void setParam( Object param ){this.param = param;}
  public boolean isDisabled(){return disabled;}
  public void setDisabled( boolean disabled ){this.disabled = disabled;}
  public char getMnemonics(){return mnemonic;}
  public void setMnemonics( char mnemonic ){this.mnemonic = mnemonic;}
  public String toString(){return text;}
}
