/*
 * Runs a picture-word game on a SurfaceView: first a scrolling two-column grid of category tiles,
 * then, after a tile is tapped and every tile has slid off screen, full-screen pictures from that
 * category with their word spelled in letter bitmaps and a spoken clip. processWorld draws one
 * frame while the thread state is running, choosing paintCategories while category is null and
 * paintData afterwards. onTouchEvent only changes state such as target positions, picture indexes
 * and direccion_imagen, and the painting methods act on that state on the next frame. initialize
 * must run before any drawing or touch handling, and doGarbage undoes it so that a later
 * initialize rebuilds everything.
 */
package com.alralio.french4kids;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alralio.gameutils.SpritesV2;

import java.util.Arrays;

public class LanguageViewGame extends SurfaceView implements SurfaceHolder.Callback {

	
	/**
	 * Width in pixels of the white strips that paintData draws around the word picture.
	 */
	private static final int RECT_ANCHO = 20;
	/**
	 * Pixel gap between a tile or picture edge and the letter bitmaps drawn next to it.
	 */
	private static final int LETTERS_MARGIN = 6;
	
	private LanguageThread thread;
	/**
	 * Minimum number of milliseconds between two drawn frames in processWorld.
	 */
	private long mMoveDelay = 5;
	private long mLastMove;
	private Paint paint;
	/**
	 * letras holds the large letters for the word under a picture and letras_small the small
	 * letters for tile labels; both are indexed in the same order as a_letras.
	 */
	private Bitmap[] letras;
	private Bitmap[] letras_small;
	private AssetManager assetM;

	private SpritesV2[] sprites_categories;
	private int total_categories;
	private LanguageImages fondo_2;
	
	/**
	 * True once a clip has started for the current picture; paintData clears it on every picture
	 * change, so each new word plays once by itself.
	 */
	private Boolean bandera_sound = false;

	protected Context context;
	private Resources res;
	private int mCanvasHeight;
	private int mCanvasWidth;
	private long now;
	private int linea_y;
	
	private Boolean initialized = false;

	/**
	 * Indexes of the shown, next and previous picture within the chosen category; the three move
	 * together and wrap around at both ends.
	 */
	private int i_actual = 0;
	private int i_siguiente = 1;
	private int i_anterior = 0;

	private MediaPlayer mediaPlayer = null;
	private String s_imagen_izda = " ";
	private String s_imagen_dcha = "";
	/**
	 * Slide direction for the next paintData frame: -1 means forward, 1 means back, and 0 means
	 * the images for that move have already been built.
	 */
	private int direccion_imagen;
	/**
	 * Start and end x of the right and left pictures during a slide, set by mueveIzquierda and
	 * mueveDerecha.
	 */
	private int p_img_dcha_origen;
	private int p_img_dcha_fin;
	private int p_img_izda_origen;
	private int p_img_izda_fin;
	
	/**
	 * Null while the category grid is shown; category_temp holds a tapped name until the tiles
	 * have slid away and paintCategories copies it here.
	 */
	private String category = null;
	private String category_temp = null;
	private String version = "";
	

	private String language;

	private String[] categories;
	private LanguageImages left_button, right_button,play_button;
	
	/**
	 * Position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
	 */
	private int hist_x;
	private int hist_y;
	/**
	 * Must stay sorted, because paintTexto and paintData find letters with Arrays.binarySearch.
	 */
	private String[] a_letras = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	
	private SpritesV2 touch;
	private LanguageActivityGame activity;
	private LanguageArraySprites SpritesArray;
	private LanguageImages sprite_derecha = null;
	private LanguageImages sprite_izquierda;
	private int padding_categorias_x;
	private int padding_categorias_y;
	private int temp_y;
	
	/**
	 * Set for only one package; it hides the arrow and play buttons and draws black tile frames
	 * instead of light gray ones.
	 */
	private boolean versionNueva = false;
	
	/**
	 * Horizontal offset of the scrolling background, running from 0 down to minus one tile width.
	 */
	private int fondo_x = 0;
	private int total_pattern_y;
	private int total_pattern_x;
	

	public LanguageViewGame(Context context,AssetManager assetM, LanguageActivityGame activity) {
		super(context,null);

		this.activity = activity;
		this.assetM = assetM;
		initialize(context);
	}

	/**
	 * Does nothing while initialized is true, so the constructor and surfaceCreated can both call
	 * it; after doGarbage it rebuilds every bitmap and sprite.
	 */
	public void initialize(Context context) {
		if (!initialized) {

			initialized = true;
			this.context = context;
			setFocusable(true);
			getHolder().addCallback(this);
			res = context.getResources();
			// Starts from the display size; surfaceChanged later stores the surface size, but
			// every position set below is computed from these values.
			mCanvasWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			mCanvasHeight = getContext().getResources().getDisplayMetrics().heightPixels;
			
			paint = new Paint();
			paint.setColor(Color.BLACK);
			String name_sprite = "pattern";
			
			// The package name chooses the content version and the spoken and written language;
			// any other package keeps the field defaults.
			if(context.getPackageName().equals("com.alralio.english4spanishkids")){
				version="lite";
				language = "en";
			}
			else if(context.getPackageName().equals("com.alralio.english4spanishkidspremium")){
				version="premium";
				language = "en";
			}
			else if(context.getPackageName().equals("com.alralio.french4kids")){
				version="lite";
				language = "fr";
			}
			else if(context.getPackageName().equals("com.alralio.italian4kids")){
				version="lite";
				language = "it";
			}
			else if(context.getPackageName().equals("com.alralio.spanish4englishkids")){
				version="lite";
				language = "es";
			}
			else if(context.getPackageName().equals("com.alralio.spanish4englishkidspremium")){
				version="premium";
				language = "es";
			} else if(context.getPackageName().equals("com.virgi.english4babies")){
				version="lite";
				language = "en";
				name_sprite = "pattern_2";
				versionNueva = true;
			}
			
			SpritesArray = new LanguageArraySprites(assetM,version,language);
			// After doGarbage the chosen category and word stay: the new data points at them again.
			SpritesArray.setCategory(category);
			
			// i_anterior is the image before i_actual, so going back from image 0 reaches the last
			// image.
			i_anterior = (i_actual == 0 ? SpritesArray.getMaxByCategory() : i_actual) - 1;

			letras = new Bitmap[26];
			letras_small = new Bitmap[26];
			
			categories = SpritesArray.getCategories();
			sprites_categories = new SpritesV2[categories.length];
			
			left_button = new LanguageImages(context,
					new String[] { "flecha_left" }, "Boton volver");
			// The arrow buttons sit 200 px in from each side and 110 px above the bottom, and the
			// play button is centered at the same height.
			left_button.setPositionX(200);
			left_button.setPositionY(mCanvasHeight - left_button.getHeight()	- 110);
			right_button = new LanguageImages(context,
					new String[] { "flecha_right" }, "Boton siguiente");
			right_button.setPositionX(mCanvasWidth - right_button.getWidth()	- 200);
			right_button.setPositionY(mCanvasHeight - right_button.getHeight()	- 110);

			play_button = new LanguageImages(context, new String[] { "play" }, "Boton play");
			play_button.setPositionX((mCanvasWidth / 2) - (play_button.getWidth() / 2));
			play_button.setPositionY(mCanvasHeight - left_button.getHeight()	- 110);
			
			
			
			// The letter bitmaps must be loaded before initializeCategories, which reads
			// letras_small[0] for row spacing.
			for(int num = 0; num < 26; num++){
				letras[num] = BitmapFactory.decodeResource(res, res.getIdentifier("letra_"+ a_letras[num], "drawable",context.getPackageName()));
			}

			for(int num = 0; num < 26; num++){
				letras_small[num] = BitmapFactory.decodeResource(res, res.getIdentifier("fuente_"+ a_letras[num], "drawable",context.getPackageName()));
			}

			initializeCategories();
			activity.setInterstitialShowed(false);
			
			fondo_2 = new LanguageImages(context);
			fondo_2.loadSprites(new String[] { name_sprite }, false);
	    	// One extra row covers the remainder of the integer division, and two extra columns
	    	// also cover the gap left while processFondo shifts the tiles left; for example, a
	    	// 1080 px width with 200 px tiles gives 5 + 2 = 7 columns, or 1400 px, which is still
	    	// wider than the screen at an offset of -199.
	    	total_pattern_x = (mCanvasWidth / fondo_2.getWidth())+2;
	    	total_pattern_y = (mCanvasHeight / fondo_2.getHeight())+1;
		}
		
	}

	/**
	 * Frees bitmaps, sprites and the player and clears initialized, but keeps category and the
	 * picture indexes so that initialize can rebuild around the same position.
	 */
	public void doGarbage() {
		paint = null;
		context = null;
		res = null;
		
		if (letras != null) {
			for (int num = 0; num < letras.length; num++) {
				letras[num] = null;
			}
		}
		
		if (letras_small != null) {
			for (int num = 0; num < letras_small.length; num++) {
				letras_small[num] = null;
			}
		}
		
			if (sprites_categories != null) {
				for (int num = 0; num < sprites_categories.length; num++) {
					sprites_categories[num].doGarbage();
					sprites_categories[num] = null;
				}

			}
	

		letras = null;
		letras_small = null;

		sprites_categories = null;

		if (left_button != null) {
			left_button.doGarbage();
			left_button = null;
		}

		if (right_button != null) {
			right_button.doGarbage();
			right_button = null;
		}
		
		if (play_button != null) {
			play_button.doGarbage();
			play_button = null;
		}
		
		if (fondo_2 != null) {
			fondo_2.doGarbage();
			fondo_2 = null;
		}
		
		initialized  = false;
		
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

	
	}

	/**
	 * Lays the tiles out in two columns, with even indexes on the left and odd indexes on the
	 * right, each sliding into place from off screen.
	 */
	private void initializeCategory(int it, int pos, String[] categories_temp) {
		
		sprites_categories[it] = new SpritesV2(context, new String[] {"categories_"+categories_temp[pos] }, categories_temp[pos]);
		
		if(version.equals("lite"))
			SpritesArray.getMaxCategoriesLite();
		
		sprites_categories[it].setSpriteIncrementY(20);
		
		// The gaps are equal on both sides and between the columns: for example, a width of 1080
		// with 400 px tiles gives (1080 - 800) / 3 = 93, so the tiles end at x 93 and 587.
		padding_categorias_x = (mCanvasWidth - (sprites_categories[it].getWidth() * 2)) / 3;		
		padding_categorias_y = (mCanvasHeight - (sprites_categories[it].getHeight() * 3)) / 5;
		
		// Each tile starts padding_categorias_y below its row and slides up to temp_y while also
		// sliding in from its side.
		sprites_categories[it].setPositionY(temp_y + padding_categorias_y);
		
		sprites_categories[it].setSpriteIncrementX(10);
		sprites_categories[it].setPositionYFinal(temp_y);
	
		if(it%2 == 0){
			sprites_categories[it].setPositionX(-sprites_categories[it].getWidth());
			sprites_categories[it].setPositionXFinal(padding_categorias_x);
		} else {
			sprites_categories[it].setPositionX(mCanvasWidth);
			sprites_categories[it].setPositionXFinal(mCanvasWidth - sprites_categories[it].getWidth() - padding_categorias_x);
			// Only odd tiles move temp_y down, by one tile height plus one small letter height, so
			// each left and right pair shares a row.
			temp_y = temp_y + sprites_categories[it].getHeight() + letras_small[0].getHeight();
		}
		
		
	}

	public void initializeCategories() {
		
		touch = new SpritesV2(context, new String[] { "touchslide"});
		// The swipe hint is centered 5 px from the top, and the first tile row begins 20 px below
		// it.
		touch.setPosition((mCanvasWidth / 2) - (touch.getWidth() / 2), 5);
		touch.setSpriteIncrementY(20);
		
		temp_y = touch.getHeight() + 20 + touch.getPositionY();
		
		
		for (int it = 0; it < categories.length; it++) {
			initializeCategory(it, it,categories);
		}
		
			
			total_categories = categories.length;
				
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		int x = (int) event.getX();
		
		now = System.currentTimeMillis();

		// ACTION_DOWN only records the start point; every action happens on ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hist_x = x;
			hist_y = y;
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// onTouchCategory leaves category null, because paintCategories sets it later, so the
			// tap that picks a category never reaches onTouchData.
			if (category == null)
				onTouchCategory(x, y);
			
			if(category != null)
				onTouchData(x,y);
		} 
		return true;
	}

	public void processWorld(Canvas canvas) {
		// Frames are drawn only in STATE_RUNNING, the state surfaceCreated sets before starting
		// the thread.
		if (thread.getStatus() == LanguageThread.STATE_RUNNING) {
			now = System.currentTimeMillis();
			// Draws at most once per mMoveDelay milliseconds; a call that comes sooner returns
			// without drawing.
			if (now - mLastMove > mMoveDelay) {
				
				mLastMove = now;
				
				if(category == null)
					paintCategories(canvas);
				else{
					paintData(canvas);
				}
								
				
				try {
					LanguageThread.sleep(mMoveDelay - mLastMove);
				} catch (Exception e) {}
			}
		}
	}
	
	/**
	 * A tap on an allowed tile stores its name in category_temp and sends every tile off screen; a
	 * drag moves every tile's target by one tile height, within limits.
	 */
	private void onTouchCategory(int x, int y) {
		category = null;
		boolean clickCategory = false;
		category_temp = null;
		
		// a short vertical move is a tap, a longer one scrolls the list
		if ((hist_y <= (y + 100)) && ((hist_y + 100) >= y)) {
				for(int it=0; it<total_categories; it++){
					if(sprites_categories[it].checkClick(x, y)) {
						// In the lite version, tiles at or past getMaxCategoriesLite are locked,
						// and a tap on them chooses nothing.
						if((version.equals("lite")) && (it >= SpritesArray.getMaxCategoriesLite())){
								if(version.equals("lite"))
								{
									SpritesArray.getMaxCategoriesLite();
								}
						} else {
							category_temp = sprites_categories[it].getName();
							clickCategory = true;
						}
					}
				}
				
				if(clickCategory){
					// Even tiles exit 20 px past the left edge and odd tiles 20 px past the right;
					// paintCategories waits for tile 1 to leave before it switches screens.
					for(int it=0; it<total_categories; it++){
						if(it%2 == 0)
							sprites_categories[it].setPositionXFinal((-sprites_categories[it].getWidth() - 20));
						else
							sprites_categories[it].setPositionXFinal((mCanvasWidth + 20));
					}
				}
			
		} else {
			
			for(int it=0; it<total_categories; it++){
				// A downward drag shifts the list down only while the first tile is above a limit
				// set by the padding and the hint's position; an upward drag shifts it up only
				// while the last tile still reaches past the bottom minus one tile height.
				if((hist_y + 100) < y){
					
					if(sprites_categories[0].getPositionY() < ((padding_categorias_y - sprites_categories[0].getHeight())) - touch.getPositionY() + touch.getHeight()){
						sprites_categories[it].setPositionYFinal(sprites_categories[it].getPositionY() + sprites_categories[it].getHeight());
						touch.setPositionYFinal((touch.getPositionY() + sprites_categories[it].getHeight()));
					}
				} else {
					if(sprites_categories[sprites_categories.length - 1].getPositionY() > (mCanvasHeight - sprites_categories[0].getHeight())){
						sprites_categories[it].setPositionYFinal(sprites_categories[it].getPositionY() - sprites_categories[it].getHeight());
						touch.setPositionYFinal((touch.getPositionY() - sprites_categories[it].getHeight()));
					}
				}
			}
			
		}

	}
	
	/**
	 * Moves forward: the current picture slides out to the left as the next one slides in from the
	 * right edge, then the indexes step on; for example, with 5 pictures, i_actual 3 and
	 * i_siguiente 4, the result is previous 3, current 4 and next 0.
	 */
	private void mueveIzquierda(){
		direccion_imagen = -1;		
		p_img_dcha_origen = mCanvasWidth;
		p_img_dcha_fin = 0;
		p_img_izda_origen = 0;
		p_img_izda_fin = sprite_izquierda.getWidth() * -1;
		
		s_imagen_izda = "data_" + SpritesArray.getNameForImage(i_actual);
		s_imagen_dcha = "data_" + SpritesArray.getNameForImage(i_siguiente);
		
		i_anterior = i_actual;
		i_actual = i_siguiente;
		if (i_siguiente == SpritesArray.getMaxByCategory() - 1)
			i_siguiente = 0;
		else
			i_siguiente++;
	}
	
	/**
	 * Moves back: the previous picture slides in from the left while the current one slides out to
	 * the right; for example, with 5 pictures, i_anterior 0 and i_actual 1 become i_siguiente 1,
	 * i_actual 0 and i_anterior 4.
	 */
	private void mueveDerecha(){
		direccion_imagen = 1;
		p_img_dcha_origen = 0;		
		p_img_dcha_fin = mCanvasWidth;
		p_img_izda_origen = sprite_izquierda.getWidth() * -1;
		p_img_izda_fin = 0;
		
		s_imagen_izda = "data_" + SpritesArray.getNameForImage(i_anterior);
		s_imagen_dcha = "data_" + SpritesArray.getNameForImage(i_actual);
		
		i_siguiente = i_actual;
		i_actual = i_anterior;
		if (i_anterior == 0)
			i_anterior = SpritesArray.getMaxByCategory() - 1;
		else
			i_anterior--;
	}

	private void onTouchData(int x, int y) {
		// The left arrow shows the previous picture and the right arrow shows the next one.
		if (left_button.checkClick(x, y)) {
			mueveDerecha();
		} else if (right_button.checkClick(x, y)) {
			mueveIzquierda();
		} else if (play_button.checkClick(x, y)) {
			doSound();
		} else if (hist_x <= x + 100) {
		}

	}

	/**
	 * A tap while a clip is still playing does nothing, since bandera_sound stays true until the
	 * player has stopped.
	 */
	public void doSound() {
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying())
				bandera_sound = false;
		}

		if (!bandera_sound) {
			// The flag is set before the lookup, so when a word has no clip, paintData does not
			// search for it again on every frame.
			bandera_sound = true;

			// getIdentifier returns 0 when no raw resource matches the name, and that skips
			// playback.
			int id_map = res.getIdentifier("sounds_" + language + "_"+ SpritesArray.getImage(i_actual), "raw", context.getPackageName());
			if (id_map > 0) {
				// the earlier clip stops and frees its player before the next one is made
				if (mediaPlayer != null)
					mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(context, id_map);
				// Start the media player
				mediaPlayer.start();
			}
		}
	}

	/**
	 * On each frame the tiles move toward their targets and each gets a 10 px frame and a label;
	 * locked lite tiles also show "premium", and their name is drawn at alpha 120.
	 */
	private void paintCategories(Canvas canvas){
		clearScreen(canvas);
		processFondo(canvas);
		
		touch.process(canvas);
		
		int posicion_x;
		int posicion_y_texto;
		for(int it=0; it<total_categories; it++){
			sprites_categories[it].process(canvas);
			int pos_x = sprites_categories[it].getPositionX();
			int pos_y = sprites_categories[it].getPositionY();
			int width = sprites_categories[it].getWidth();
			int height = sprites_categories[it].getHeight();
			
			if(!versionNueva)
				paint.setColor(Color.LTGRAY);				
			else
				paint.setColor(Color.BLACK);
			
			canvas.drawRect(new Rect(pos_x, pos_y, pos_x + width, pos_y-10), paint);
			canvas.drawRect(new Rect(pos_x, pos_y + height, pos_x + width, pos_y + height + 10), paint);
			canvas.drawRect(new Rect(pos_x, pos_y - 10, pos_x-10, pos_y + height + 10), paint);
			canvas.drawRect(new Rect(pos_x + width, pos_y - 10, pos_x + width + 10, pos_y + height + 10), paint);
			
			String category_name = sprites_categories[it].getName();
			
			
			
			if(it%2 == 0){
				posicion_x = sprites_categories[it].getPositionX() + LETTERS_MARGIN; 
			} else {
				posicion_x = sprites_categories[it].getPositionX() + LETTERS_MARGIN; 
			}
			
			
			if((version.equals("lite")) && (it >= SpritesArray.getMaxCategoriesLite())){
				paint.setAlpha(255);
				
				posicion_y_texto = padding_categorias_y + sprites_categories[it].getHeight() + (letras_small[0].getHeight() * (it/2)) - letras_small[0].getHeight() - LETTERS_MARGIN + (sprites_categories[it].getHeight() * (it/2));
				posicion_y_texto = sprites_categories[it].getPositionY() + LETTERS_MARGIN;
				paintTexto(canvas, "premium", posicion_y_texto, posicion_x);
				paint.setAlpha(120);
			} else
				paint.setAlpha(255);
			
			posicion_y_texto = padding_categorias_y + sprites_categories[it].getHeight() + (letras_small[0].getHeight() * (it/2)) - letras_small[0].getHeight() - LETTERS_MARGIN + (sprites_categories[it].getHeight() * (it/2));
			// The label sits just inside the tile's bottom edge, one small letter height plus the
			// margin above it.
			posicion_y_texto = sprites_categories[it].getPositionY() + sprites_categories[it].getHeight() - letras_small[0].getHeight() - LETTERS_MARGIN;

			
			paintTexto(canvas, category_name, posicion_y_texto, posicion_x);
		}
		
		// Tile 1 starts on the right and exits to the right, so once it is past the screen edge
		// the slide-out is over and the chosen category takes effect; this read needs at least two
		// categories.
		if((sprites_categories[1].getPositionX() >= mCanvasWidth)){
			SpritesArray.setCategory(category_temp);
			category = category_temp;
		}
		
	}

	/**
	 * Draws a string with the small letters, each overlapping the one before by 5 px; only
	 * lowercase a to z can be drawn, since any other character gives a negative binarySearch
	 * index.
	 */
	private void paintTexto(Canvas canvas, String cadena, int posicion_y_letra, int posicion_x) {
		int posicion_letra;
		for(int it2 = 0 ; it2 < cadena.length(); it2++){
			posicion_letra = Arrays.binarySearch(a_letras, "" + cadena.charAt(it2));
					
			canvas.drawBitmap(letras_small[posicion_letra], posicion_x , posicion_y_letra , paint);
			posicion_x = posicion_x + letras_small[posicion_letra].getWidth() - 5;
		}
	}
	
	private void paintData(Canvas canvas)  {
		
		activity.showBanner();
		
		// A pending move rebuilds both full-screen pictures once, sets where each slide starts and
		// ends, and resets direccion_imagen to 0 so later frames only animate them.
		if (direccion_imagen != 0) {
			bandera_sound = false;

			sprite_izquierda = new LanguageImages(context);
			sprite_izquierda.setCanvasSize(mCanvasWidth, mCanvasHeight);
			sprite_izquierda.setFullSize(true);
			sprite_izquierda.loadSprites(new String[] {	s_imagen_izda }, false);

			sprite_derecha = new LanguageImages(context);
			sprite_derecha.setCanvasSize(mCanvasWidth, mCanvasHeight);
			sprite_derecha.setFullSize(true);
			sprite_derecha.loadSprites(new String[] { s_imagen_dcha }, false);

			if (!s_imagen_dcha.equals("")) {
				sprite_derecha.setDirectionX(direccion_imagen);
				sprite_derecha.setPositionX(p_img_dcha_origen);
				sprite_derecha.setPositionXFinal(p_img_dcha_fin);

				sprite_izquierda.setDirectionX(direccion_imagen);
				sprite_izquierda.setPositionX(p_img_izda_origen);
				sprite_izquierda.setPositionXFinal(p_img_izda_fin);
			}
			
			// linea_y is the height of the picture that ends on screen: the left one when going
			// back and the right one when going forward.
			if (direccion_imagen == 1)
				linea_y = sprite_izquierda.getHeight();
			else
				linea_y = sprite_derecha.getHeight();

			direccion_imagen = 0;
		} else if (sprite_izquierda == null) {
			bandera_sound = false;

			sprite_izquierda = new LanguageImages(context);
			sprite_izquierda.setCanvasSize(mCanvasWidth, mCanvasHeight);
			sprite_izquierda.setFullSize(true);
			sprite_izquierda.loadSprites(new String[] { "data_"+ SpritesArray.getNameForImage(i_actual) }, false);

			linea_y = sprite_izquierda.getHeight();

			i_anterior = SpritesArray.getMaxByCategory() - 1;

		}

		clearScreen(canvas);
		processFondo(canvas);
		if (sprite_derecha != null)
			sprite_derecha.process(canvas);

		if (sprite_izquierda != null) {
			sprite_izquierda.process(canvas);

			String cadena_descripcion = SpritesArray.getImageDescription(i_actual);
			int posicion_letra;
			String temp;
			int posicion_x_letras = 0;
			// The word is drawn in large letters starting at x 0, just below the picture.
			for(int pos_i = 0; pos_i < cadena_descripcion.length() ; pos_i++){
				temp = cadena_descripcion.substring(pos_i, (pos_i + 1));
				posicion_letra = Arrays.binarySearch(a_letras, temp);
				
				if (sprite_izquierda != null) {
					canvas.drawBitmap(letras[posicion_letra], posicion_x_letras, (linea_y + LETTERS_MARGIN), paint);
					posicion_x_letras = posicion_x_letras + letras[posicion_letra].getWidth();
				}
				
			}
			
			
		}

		paint.setColor(Color.WHITE);
		// White strips RECT_ANCHO px wide mark the left, right, bottom and top edges of the
		// picture area.
		canvas.drawRect(new Rect(0, 0, RECT_ANCHO, linea_y), paint);
		canvas.drawRect(new Rect(mCanvasWidth - RECT_ANCHO, 0, mCanvasWidth,linea_y), paint);
		canvas.drawRect(new Rect(0, linea_y, mCanvasWidth, linea_y - RECT_ANCHO), paint);
		canvas.drawRect(new Rect(0, 0, mCanvasWidth, RECT_ANCHO), paint);

		paint.setColor(Color.BLACK);

		if(!versionNueva){
			left_button.process(canvas);
			right_button.process(canvas);
			play_button.process(canvas);
		}
		
		// Plays the word once per picture, because bandera_sound was cleared when the picture
		// changed.
		if (!bandera_sound)
			doSound();
	}

	/**
	 * Scrolls the background one pixel to the left on each call and redraws the tile grid; fondo_x
	 * returns to 0 after a full tile width, so the pattern repeats without a jump.
	 */
	public void processFondo(Canvas canvas) {
		fondo_x--;

		if(fondo_x == -fondo_2.getWidth()){
			fondo_x = 0;
		}
		
		for(int x = 0; x < total_pattern_x; x++){
			for(int y = 0; y < total_pattern_y; y++){
				fondo_2.setPositionX((fondo_2.getWidth() * x) + fondo_x);
				fondo_2.setPositionY(fondo_2.getHeight() * y);
				fondo_2.process(canvas);
			}
		}
		
	}

	
	/**
	 * Fills the screen with the paint's current color and alpha, which are whatever the last
	 * drawing step left.
	 */
	public void clearScreen(Canvas canvas) {		
		canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, paint);
	}

	public void doStop() {
		thread.setState(LanguageThread.STATE_STOPPED);
	}

	public void doPause() {
		thread.pause();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only the stored size changes; tiles, buttons and background counts keep the values set
		// in initialize.
		mCanvasWidth = width;
		mCanvasHeight = height;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// initialize rebuilds only if doGarbage has run since the last call, while a new thread is
		// made for each surface.
		initialize(this.getContext());

		thread = new LanguageThread(getHolder(), this);

		thread.setName("Hilo VIEW");
		
		thread.setState(LanguageThread.STATE_RUNNING);

		thread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// tell the thread to shut down and wait for it to finish
		boolean retry = true;

		// join is retried after each interruption, so this callback returns only once the thread
		// has ended.
		thread.setState(LanguageThread.STATE_STOPPED);
		while (retry) {
			try {
				thread.join();
				retry = false;
				thread.pause();
			} catch (InterruptedException e) {

			}
		}
	}

	public LanguageThread getThread() {
		return thread;
	}


}
