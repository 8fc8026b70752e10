/*
 * Routes the applet's button events to the applet's handler for each button, matching the event
 * source by reference against the three buttons held by the applet.
 */
package fem00;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Receives the events of the buttons Empieza, Pausa and Paso and hands each one to the applet's
 * method for the button it came from.
 */
public class Accion implements ActionListener {
	//Referencia a la clase FemApplet00
	FemApplet00 parent;

	public Accion(FemApplet00 p) {
		parent = p;
	}

	public void actionPerformed(ActionEvent e) {
		Object fuente = e.getSource();
		// Sources other than these three buttons fall through every branch and are ignored; a
		// button not yet stored in parent's fields matches nothing.
		if (fuente == parent.btnEmpieza) {
			parent.btnEmpieza_actionPerformed(e);
		} else if (fuente == parent.btnPausa) {
			parent.btnPausa_actionPerformed(e);
		} else if (fuente == parent.btnPaso) {
			parent.btnPaso_actionPerformed(e);
		}
	}
}
