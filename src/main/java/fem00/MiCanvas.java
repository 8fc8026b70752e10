package fem00;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Draws the magnet moving along the axis of the coil on the left and the fem-time graph on the
 * right, double buffered through update.
 */
public class MiCanvas extends Canvas {
	//Referencia a la clase FemApplet00
	FemApplet00 parent;
	//Altura y anchura de la ventana Applet
	int wAncho, wAlto;
	//Altura y anchura de los caracteres
	int cAlto, cAncho;
	//Origen de coordenadas del dispositivo
	int orgX, orgY, orgXGrafica, orgYGrafica;
	//Escala del dibujo en el dispositivo
	double escala, escalaY, escalaX;
	//Radio de la espira
	double radio = 0.20;  // 20 cm
	final int N = 154; //Numero de vueltas del imán
	double velocidad = 1.0; //1 m/s
	final double lonIman = 0.05; // 5 cm
	final double m = 2.1; //Momento magnético del imán en A.m2
	double z0 = 0.50; // 50 cm
	//Posicion del centro del imán
	double z = z0;
	//Tiempo en segundos
	double t = 0.0;
	/**
	 * Time step in seconds. At 2 m/s the magnet goes from +0.5 m to -0.5 m in 0.5 s, which is 200
	 * steps.
	 */
	double dt = 0.0025;
	//Valor de la fem inducida en la espira
	double femMax;
	//Valor del tiempo en el que se alcanza el máximo
	double tMax;
	double fem;
	Polygon polFem = new Polygon();
	int nPuntos;
	//Dibujamos o no el máximo al final
	boolean bFin = false;
	Image imag;
	Graphics gBuffer;
	Dimension dim;

	public MiCanvas(FemApplet00 p) {
		parent = p;
		this.setBackground(Color.white);
	}

	void origenEscalas(Graphics g) {
		wAncho = this.getSize().width;
		wAlto  = this.getSize().height;
		cAlto=g.getFontMetrics().getHeight();
		cAncho=g.getFontMetrics().stringWidth("0");
		// Pixels per metre, chosen so that z0 fits into half the height minus two character
		// widths. A 400 px height with 8 px digits gives (200-16)/0.5 = 368 px/m.
		escala = (wAlto/2 -2*cAncho)/z0;
		orgY = wAlto/2;
		orgX = cAlto + (int) (escala*0.2);
		orgXGrafica = orgX + (int) (escala*radio) + 5*cAncho;
		orgYGrafica = wAlto/2;

		//Escalas del gráfico del flujo
		escalaX = (wAncho - orgXGrafica - 2*cAncho)/1.0;
		// The fem axis spans ±20 mV over the height. A 400 px height with 16 px text gives 9.6 px
		// per mV.
		escalaY = (wAlto-cAlto)/40.0;
	}

	void setNuevo(double radio, double velocidad) {
		this.radio=radio;
		this.velocidad=velocidad;
		// Emptying the polygon keeps its arrays and restarts the graph at t = 0.
		polFem.npoints=0;
		arcoSecundario=0.0;
		t = 0.0;
		z = z0;
		femMax = 0.0;
		fem=0.0;
		bFin=false;
		nPuntos=0;
		repaint();
	}

	void dispositivo(Graphics g) {
		//Se dibuja el eje Z
		g.drawLine(orgX, wAlto, orgX, 0);

		//Graduación del eje Z
		for (int i=-5; i<=5; i++){
			int y1 = orgY - (int) (i*escala/10);
			int x1=orgX-cAncho/2;
			g.drawLine(orgX-cAncho/2, y1, orgX, y1);
			String texto = String.valueOf((double) i/10);
			g.drawString(texto, x1-g.getFontMetrics().stringWidth(texto), y1+cAlto/2);
		}
		//Se dibuja la espira
		double a = radio*escala;
		// The coil seen in perspective: an ellipse whose vertical semi-axis is a third of the
		// horizontal one.
		double b = a/3;
		g.drawOval(orgX-(int)a, orgY-(int)b, 2*(int)a, 2*(int)b);
		double ex = Math.sqrt(a*a-b*b)/a;
		g.setColor(Color.red);
		// Ten dots spaced evenly along the arc parameter, shifted by arcoSecundario so that they
		// creep round while current flows.
		for (int i=0; i<10; i++){
			double ang = angulo(-arcoSecundario+i*Math.PI*b/5, radio);
			// Polar equation of the ellipse about a focus, shifted by the focal distance
			// sqrt(a²-b²) to the ellipse centre.
			double r = b*b/a/(1+ex*Math.cos(-ang));
			int x1 = orgX + (int) (Math.sqrt(a*a-b*b) + r*Math.cos(-ang));
			int y1 = orgY - (int) (r*Math.sin(-ang));
			g.fillOval(x1-2, y1-2, 4, 4);
		}

		//Se dibuja el imán
		g.setColor(Color.gray);
		// Screen y grows downward, so y1 (lower end) is larger than y2. Red fills the whole magnet
		// and blue its upper half.
		int y1 = orgY - (int) ((z - lonIman/2) * escala);
		int y2 = orgY - (int) ((z + lonIman/2) * escala);
		g.setColor(Color.red);
		g.fillRect(orgX-cAncho/2, y2, cAncho, (y1-y2));
		g.setColor(Color.blue);
		g.fillRect(orgX-cAncho/2, y2, cAncho, (y1-y2)/2);

		//Se dibuja el gráfico
		g.setColor(Color.black);
		int x1 = orgXGrafica + (int) (t*escalaX);
		y1 = orgYGrafica - (int) (escalaY*fem);
		if(nPuntos%4==0)
		polFem.addPoint(x1, y1);
		g.setColor(Color.red);
		g.drawPolyline(polFem.xpoints, polFem.ypoints, polFem.npoints);

		   //Diagrama del flujo a través de la espira
		   double f = flujo();
		   double ang  = f>0?Math.PI/2:-Math.PI/2;
		   // The arrow points up for positive flux and is 8 text lines long per unit of flux.
		   // dibujaFlecha skips arrows shorter than its head.
		   int longitud = (int) (Math.abs(f)*8*cAlto);
		   dibujaFlecha(g, ang, orgX, orgY, longitud, Color.blue);
		   
		//Se escriben las variables
		g.setColor(Color.black);
		g.drawString("t(s)=" + (double) Math.round(1000*t)/1000, wAncho-14*cAncho, cAlto);
		g.drawString("z(cm)=" + (double) Math.round(100*z), wAncho-14*cAncho, 2*cAlto);
		g.drawString("fem(mV)=" + (double) Math.round(fem*100)/100, wAncho-14*cAncho, 3*cAlto);
	}//Fin dispositivo
	
	/**
	 * Treats s/b as the eccentric anomaly E and converts it with tan(θ/2) =
	 * sqrt((1+e)/(1-e))·tan(E/2). The second half is mirrored because atan only covers ±π/2.
	 * Java's % keeps the sign of s.
	 */
	double angulo(double s, double radio){
		double a = radio*escala;
		double b = a/3;
		double ex = Math.sqrt(a*a-b*b)/a;
		double arco = s % (2*Math.PI*b);
		double ang=0;
		if(arco<Math.PI*b){
		  ang = 2*Math.atan(Math.sqrt((1+ex)/(1-ex))*Math.tan(arco/2/b));
		} else {
		  arco = 2*Math.PI*b-arco;
		  ang = 2*Math.PI-2*Math.atan(Math.sqrt((1+ex)/(1-ex))*Math.tan(arco/2/b));
		}
		return ang;
	}
	
	void dibujaMaximo(Graphics g){
		//Se dibuja el punto máximo de la gráfica
		int x1 = orgXGrafica + (int) (tMax*escalaX);
		int y1 = orgYGrafica - (int) (femMax*escalaY);
		//Linea vertical punteada
		int y2=y1;
		g.setColor(Color.red);
		// The do-while always draws at least one dash, even when the peak lies on or below the t
		// axis.
		do{
		  g.drawLine(x1,y2,x1,y2+cAncho/2);
		  y2+=cAncho;
		}while(y2<orgYGrafica);

		int x2=x1;
		do{
		  g.drawLine(x2,y1,x2-cAncho/2,y1);
		  x2-=cAncho;
		}while(x2>orgXGrafica);
		g.setColor(Color.black);
		g.drawString(String.valueOf((double)Math.round(femMax*10)/10),orgXGrafica+cAncho,y1-2);
	}

	/**
	 * Zero counts as negative.
	 */
	int signo(double x){
		if( x>0){
			return 1;
		} else {
			return -1;
		}
	}

	double flujo(){ //mWb
		double z1=(z+lonIman/2)*(z+lonIman/2)+radio*radio;
		double z2=(z-lonIman/2)*(z-lonIman/2)+radio*radio;
		// Each pole contributes 1 - |d|/sqrt(d²+R²), with d its distance from the coil plane. The
		// sign depends on the side of the coil the pole is on.
		return -signo(z-lonIman/2)*(1-Math.abs(z-lonIman/2)/Math.sqrt(z2))
		+signo(z+lonIman/2)*(1-Math.abs(z+lonIman/2)/Math.sqrt(z1));
	}

	void dibujaEjes(Graphics g){
		int x1;
		int y1;
		g.setColor(Color.black);
		//Los ejes X,Y del gráfico fem, t
		g.drawLine(orgXGrafica, orgYGrafica, wAncho, orgYGrafica);
		//y el eje vertical
		g.drawLine(orgXGrafica, 0, orgXGrafica, wAlto);

		//Graduación en el eje t
		for (int i=0; i<=10; i++){
			x1 = orgXGrafica + (int) (i*escalaX/10);
			g.drawLine(x1, orgYGrafica + cAncho, x1, orgYGrafica);
			String texto = String.valueOf((double)i/10);
			g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgYGrafica+cAlto);
		}
		//Graduación en el eje fem
		for (int i=-20; i<=20; i+=5){
			y1 = orgYGrafica - (int) (i*escalaY);
			g.drawLine(orgXGrafica-cAncho/2, y1, orgXGrafica, y1);
			String texto = String.valueOf(i);
			g.drawString(texto,orgXGrafica-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/2);
		}
		g.drawString("fem(mV)",orgXGrafica+cAncho,cAlto);
		g.drawString("t(s)",wAncho-4*cAncho,orgYGrafica-cAncho);
	}//Fin dibujaEjes
	double arcoSecundario;
	/**
	 * The magnet moves down at constant velocity from z0, and the run stops once it passes -z0.
	 */
	void mover(){
		//Cambiamos el tiempo
		t+=dt;
		//La nueva coordenada z
		z  = z0-velocidad*t;
		//Calcula la fem
		fem=calculaFem();
		//Encuentra el máximo
		if (femMax<fem) {
			femMax=fem;
			tMax=t;
		}
		// The dots advance in proportion to the time integral of fem.
		arcoSecundario += fem*40*dt;
		//Comprueba si ha llegado al final
		if (z<-z0){
			bFin=true;
			//Se para el hilo
			parent.hilo.putMsg(0);
		}
		repaint();
	}//Fin mover
	double calculaFem(){
		double z1=(z+lonIman/2)*(z+lonIman/2)+radio*radio;
		double z2=(z-lonIman/2)*(z-lonIman/2)+radio*radio;
		// fem inducida en la espira por el imán en movimiento
		return velocidad*m*N*4*Math.PI*1e-4*radio*radio/.1
		*(Math.pow(z2, -1.5)-Math.pow(z1, -1.5));
	}
	void dibujaFlecha(Graphics g, double fi, int x1, int y1, int longitud, Color color){
		int cap = g.getFontMetrics().stringWidth("0"); //longitud de la cabeza de la flecha
		if (longitud < cap) return;
		int x2 = x1  + (int) (longitud*Math.cos(fi));
		int y2 = y1 - (int) (longitud*Math.sin(fi));
		g.setColor(color);
		g.fillOval(x1-2, y1-2, 4, 4);
		if (longitud==0) return;
		g.drawLine(x1, y1, x2, y2);
		// The two head strokes lie 30° either side of the shaft, each cap pixels long.
		int x3 = x2 - (int) (cap*Math.cos(fi-Math.PI/6));
		int y3 = y2 + (int) (cap*Math.sin(fi-Math.PI/6));
		g.drawLine(x2, y2, x3, y3);
		x3 = x2 - (int) (cap*Math.sin(-fi+Math.PI/3));
		y3 = y2 + (int) (cap*Math.cos(-fi+Math.PI/3));
		g.drawLine(x2, y2, x3, y3);
	}//Fin dibujaFlecha
	/** Se llama para que el applet pueda pintarse a si mismo
	   * Entrada: g: Contexto grafico */
	public void paint(Graphics g) {
		origenEscalas(g);    		  		
		dibujaEjes(g);
		dispositivo(g);  			
	}
	/** Para repintar el la pantalla, llamado por repaint
	   * @param g: Contexto grafico  
	   */
	public void update(Graphics g) {
		// Scales come from the last paint call, since only paint runs origenEscalas. The
		// off-screen image is rebuilt whenever the size changes.
		Dimension d = getSize();
		if ((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height)) {
			dim = d;
			imag = createImage(d.width, d.height);
			gBuffer = imag.getGraphics();
		}
		// The buffer still holds the previous frame, so it is wiped first.
		gBuffer.setColor(getBackground());
		gBuffer.fillRect(0, 0, d.width, d.height);
		dibujaEjes(gBuffer);
		dispositivo(gBuffer);    		
		// The peak marker is drawn only here, never in paint.
		if(bFin){
			//Cuando termina la espira y el imán se separa
			//se dibuja el valor máximo de la fem
			dibujaMaximo(gBuffer);
		}
		g.drawImage(imag,0,0,null);
	}//Fin update
}
