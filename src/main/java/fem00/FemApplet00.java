/*
 * Builds the applet's AWT interface: a drawing canvas in the center and a bottom strip with
 * velocity and radius fields and three buttons. Each button is registered with one Accion listener
 * built with this applet, and the handlers control a Hilo thread by sending it integer messages
 * through putMsg. Empieza also resets the canvas with the typed radius and velocity. The bPausa
 * flag and the Pausa label are kept in step, so the same button alternately sends 0 and 2.
 */
package fem00;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class FemApplet00 extends Applet {
  Panel Panel1    = new Panel();
  Panel Panel3    = new Panel();
  Label label1    = new Label();
  TextField textVelocidad = new TextField();
  Panel Panel6    = new Panel();
  Label label2    = new Label();
  TextField textRadio = new TextField();
  Panel Panel8    = new Panel();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso  = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout6 = new FlowLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  /**
   * Tells what the Pausa button does next: true sends 0 and shows Continua, false sends 2 and
   * shows Pausa.
   */
  boolean bPausa=true;
  
  public void init() {
    try {
      jbInit();
    }
    catch(Exception e) {
      // Any setup failure, such as a missing or non-numeric WIDTH or HEIGHT parameter, is only
      // printed, leaving the applet partly built.
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
	// parseInt throws if the WIDTH or HEIGHT parameter is absent or not an integer.
	int ancho = Integer.parseInt(this.getParameter("WIDTH"));
	int alto = Integer.parseInt(this.getParameter("HEIGHT"));
    this.setSize(new Dimension(ancho,alto));
    // Both objects receive this applet; the canvas is added to the layout below and the thread is
    // started only after the whole interface is built.
    canvas=new MiCanvas(this);
    hilo=new Hilo(this);
    Panel1.setBackground(Color.lightGray);
    Panel1.setLayout(borderLayout4);
    Panel3.setLayout(flowLayout1);
    label1.setText("Velocidad (m/s)");
    textVelocidad.setText("2.0");
    textVelocidad.setColumns(4);
    Panel6.setLayout(flowLayout3);
    label2.setText("Radio (10-30cm)");
    textRadio.setText("20.0");
    textRadio.setColumns(4);
    ValidaDouble valDouble=new ValidaDouble();
    textRadio.addFocusListener(valDouble);
    textVelocidad.addFocusListener(valDouble);
    Panel8.setBackground(Color.gray);
    Panel8.setLayout(flowLayout6);
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
    Accion accion=new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setVgap(1);
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setVgap(1);
    flowLayout6.setVgap(1);
    this.setLayout(borderLayout5);
    this.add(Panel1, BorderLayout.SOUTH);
    this.add(canvas, BorderLayout.CENTER);
    Panel1.add(Panel3, BorderLayout.WEST);
    Panel3.add(label1, null);
    Panel3.add(textVelocidad, null);
    Panel1.add(Panel6, BorderLayout.CENTER);
    Panel6.add(label2, null);
    Panel6.add(textRadio, null);
    Panel1.add(Panel8, BorderLayout.EAST);
    Panel8.add(btnEmpieza, null);
    Panel8.add(btnPausa, null);
    Panel8.add(btnPaso, null);
    // Pausa and Paso stay disabled until Empieza has set the first radius and velocity.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    hilo.start();
  }
  /**
   * Se llama cuando se pulsa el boton Empieza
   */  
  void btnEmpieza_actionPerformed(ActionEvent e) {
    btnPausa.setEnabled(true);  
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    // Double.valueOf throws NumberFormatException on text that is not a number.
    double radio=Double.valueOf(textRadio.getText()).doubleValue();
    double velocidad=Double.valueOf(textVelocidad.getText()).doubleValue();
    // The radius field is in centimetres, so 20.0 reaches the canvas as 0.20.
    canvas.setNuevo(radio/100,velocidad);
    hilo.putMsg(2);
  }
  /**
    * Se llama cuando se pulsa el boton Paso
    */
  void btnPaso_actionPerformed(ActionEvent e) {
    hilo.putMsg(1);
    // After a single step, bPausa is false, so the next Pausa press sends 2 and resumes.
    btnPausa.setLabel("Continua");
    bPausa=false;
  }
  /**
    * Se llama cuando se pulsa el boton Pausa
    */
  void btnPausa_actionPerformed(ActionEvent e) {
    if (bPausa){
	  hilo.putMsg(0);  	
      btnPausa.setLabel("Continua");
      bPausa=false;
    } else {
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2);
      bPausa=true;
    }
  }
  /** Get Applet information */
  public String getAppletInfo() {
    return "(C) Luis Moreno Vidal. Instituto de Ejemplo (España)";
  }
}
