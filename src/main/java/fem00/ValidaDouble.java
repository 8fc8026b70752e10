/*
 * Restores a text field's previous text when it is left holding something that is not a number.
 */
package fem00;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Keeps a number in the text fields: when a field loses focus holding text that Double.valueOf
 * does not accept, the text it held when it gained focus is put back.
 */
public class ValidaDouble extends FocusAdapter {
	//Texto del campo al ganar el foco
	String texto;

	public void focusGained(FocusEvent e) {
		// A single field serves every field this listener is added to, which works because focus
		// is gained and then lost by one field at a time.
		texto = ((TextField) e.getSource()).getText();
	}

	public void focusLost(FocusEvent e) {
		TextField campo = (TextField) e.getSource();
		try {
			// Double.valueOf trims surrounding whitespace and also accepts forms such as "1e3",
			// "NaN" or "Infinity", which are kept as typed.
			Double.valueOf(campo.getText());
		} catch (NumberFormatException ex) {
			campo.setText(texto);
		}
	}
}
