/*
 * Tests the applet through its real wiring: arranca builds and initialises it with a stub, pulsa
 * presses a button, and sale drives the focus listeners of the radius field. Most checks read the
 * canvas fields t, z and bFin after sleeping, because the motion runs on the applet's own thread
 * and timing decides what has happened.
 */
package fem00;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.net.URL;

import org.junit.jupiter.api.Test;

/**
 * Runs the applet as its host does: WIDTH and HEIGHT through an AppletStub, then init(). Buttons
 * are pressed by dispatching an ActionEvent to them, so the event goes through Accion.
 */
class FemApplet00Test {

	static FemApplet00 arranca() {
		FemApplet00 applet = new FemApplet00();
		// The stub answers only WIDTH (700) and HEIGHT (450); every other parameter, both bases
		// and the context are null.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) {
				return name.equals("WIDTH") ? "700" : name.equals("HEIGHT") ? "450" : null;
			}
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		return applet;
	}

	static void pulsa(Button boton) {
		// dispatchEvent runs the listeners on the test thread before pulsa returns, so button
		// state can be asserted right after a press.
		boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel()));
	}

	@Test
	void initBuildsTheAppletWithTheMagnetAtRestAtZ0() throws Exception {
		FemApplet00 applet = arranca();
		assertFalse(applet.btnPausa.isEnabled());
		assertFalse(applet.btnPaso.isEnabled());
		assertTrue(applet.btnEmpieza.isEnabled());
		assertEquals("2.0", applet.textVelocidad.getText());
		assertEquals("20.0", applet.textRadio.getText());
		assertSame(applet.canvas, applet.getComponent(1));
		assertEquals(applet.canvas.z0, applet.canvas.z);
		assertTrue(applet.hilo.isAlive());
		// After 100 ms t is still 0, showing the thread is waiting and does nothing until a button
		// is pressed.
		Thread.sleep(100);
		assertEquals(0.0, applet.canvas.t);
	}

	@Test
	void empiezaRunsTheMagnetThroughTheCoilAndStopsByItself() throws Exception {
		FemApplet00 applet = arranca();
		pulsa(applet.btnEmpieza);
		MiCanvas canvas = applet.canvas;
		// Polls for at most 200 × 50 ms, about 10 s, for the run to end.
		for (int i = 0; i < 200 && !canvas.bFin; i++) Thread.sleep(50);
		assertTrue(canvas.bFin);
		assertTrue(canvas.z < -canvas.z0);
		double t = canvas.t;
		Thread.sleep(200);
		// t unchanged after 200 ms shows stepping stopped by itself at the end.
		assertEquals(t, canvas.t);
		assertTrue(canvas.femMax > 0);
		// At speed 2, z = z0 − 2t reaches 0 at t = z0/2, so the peak comes before that time.
		assertTrue(canvas.tMax < canvas.z0 / 2.0);
		// A second Empieza with other values starts a fresh run
		applet.textVelocidad.setText("1.0");
		applet.textRadio.setText("30");
		pulsa(applet.btnEmpieza);
		Thread.sleep(200);
		pulsa(applet.btnPausa);
		Thread.sleep(100);
		assertFalse(canvas.bFin);
		// Text 30 gives 0.30 and the default 20.0 gives 0.20, so the field's value is divided by
		// 100.
		assertEquals(0.30, canvas.radio);
		assertTrue(canvas.t > 0 && canvas.t < t);
		// With speed 1.0, z = z0 − 1.0·t, checked to within rounding.
		assertEquals(canvas.z0 - 1.0 * canvas.t, canvas.z, 1e-9);
	}

	@Test
	void empiezaWithANonNumericRadiusLeavesThePreviousRun() throws Exception {
		FemApplet00 applet = arranca();
		pulsa(applet.btnEmpieza);
		Thread.sleep(100);
		pulsa(applet.btnPausa);
		Thread.sleep(100);
		double t = applet.canvas.t;
		applet.textRadio.setText("abc");
		// The parse failure escapes the handler, and t and radio show that the paused run was not
		// replaced.
		assertThrows(NumberFormatException.class, () -> pulsa(applet.btnEmpieza));
		Thread.sleep(100);
		assertEquals(t, applet.canvas.t);
		assertEquals(0.20, applet.canvas.radio);
	}

	@Test
	void pausaFreezesTheRunAndContinuaResumesIt() throws Exception {
		FemApplet00 applet = arranca();
		pulsa(applet.btnEmpieza);
		Thread.sleep(100);
		pulsa(applet.btnPausa);
		assertEquals("Continua", applet.btnPausa.getLabel());
		Thread.sleep(100);
		double t = applet.canvas.t;
		Thread.sleep(200);
		assertEquals(t, applet.canvas.t);
		pulsa(applet.btnPausa);
		// The label is restored with its padding spaces exactly.
		assertEquals("  Pausa  ", applet.btnPausa.getLabel());
		Thread.sleep(200);
		assertTrue(applet.canvas.t > t);
	}

	@Test
	void pasoAdvancesOneTimeStep() throws Exception {
		FemApplet00 applet = arranca();
		pulsa(applet.btnEmpieza);
		pulsa(applet.btnPausa);
		Thread.sleep(100);
		double t = applet.canvas.t;
		pulsa(applet.btnPaso);
		Thread.sleep(200);
		// One Paso adds exactly one dt to t, and the button's label shows the run stays paused.
		assertEquals(t + applet.canvas.dt, applet.canvas.t, 1e-12);
		assertEquals("Continua", applet.btnPausa.getLabel());
	}

	@Test
	void aFieldLeftWithoutANumberGetsItsPreviousValueBack() {
		FemApplet00 applet = arranca();
		assertEquals("20.0", sale(applet, "abc"));
		// Valid text stays as typed and is not reformatted.
		assertEquals("25", sale(applet, "25"));
	}

	/** Focus on the radius field, type the text and leave it; returns what the field then holds. */
	static String sale(FemApplet00 applet, String texto) {
		// Calls the listeners directly instead of moving real focus to the field.
		for (FocusListener l : applet.textRadio.getFocusListeners())
			l.focusGained(new FocusEvent(applet.textRadio, FocusEvent.FOCUS_GAINED));
		applet.textRadio.setText(texto);
		for (FocusListener l : applet.textRadio.getFocusListeners())
			l.focusLost(new FocusEvent(applet.textRadio, FocusEvent.FOCUS_LOST));
		return applet.textRadio.getText();
	}
}
