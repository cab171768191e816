/*
 * Lets the user try makeup and accessories on a photo whose file path arrives in the launching
 * Intent's "path" extra. onCreate decodes the file, runs the face detector once and stores the
 * detected face's landmark positions in fields. It then places the eye lens, eyebrow, eyelash,
 * necklace and headband ImageViews over the photo at offsets derived from those positions. Lip
 * colour and blush are painted into bitmaps instead: paintlipnew and paintset draw over tempbitmap
 * into checkbitmap as a preview, which confirm commits into tempbitmap and cancel drops. Picker
 * tiles all arrive in onClick(View), the mode buttons set seekcheck and idcheck to steer the seek
 * bar and cancel, and SaveTask writes a snapshot of the composed view to external storage as a
 * JPEG.
 */
package com.BridaRix.BeautyCamSelfieCameraEditor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Makeup extends Activity implements View.OnClickListener{
RelativeLayout mainparent; 
TextView title;
Intent intent;
 LinearLayout belowlayout ;
/**
 * The photo as decoded from the input file. Refresh and the "none" tiles of the blush and lip
 * pickers point both working bitmaps back at it, so it must never be painted on.
 */
Bitmap myBitmap;
/**
 * The committed photo that paintset and paintlipnew draw over. It only moves forward when confirm
 * copies checkbitmap into it while lipcheck is 1, or back to myBitmap on a reset.
 */
Bitmap tempbitmap;
/**
 * The latest painted preview shown in image. Cancel shows tempbitmap again but leaves this field
 * as it was; only the reset actions and the next paint call replace it.
 */
Bitmap checkbitmap;
int xnew,ynew;
/**
 * Red 5 px stroke paint, set up in onCreate; paintset passes it when drawing the blush bitmaps.
 */
Paint myRectPaint;
/**
 * Background drawable that marks the selected tile in the eye, blush and lip pickers; the other
 * four pickers mark their tile with the blue colour instead.
 */
int layoutbackimage= R.drawable.outline;
/**
 * Face box size in bitmap pixels, truncated to int. Both stay 0 when no face was found, and the
 * scaling guards in onClick test for that before calling createScaledBitmap.
 */
int facewidth;
int faceheight ;
/**
 * Display size in pixels, read in onCreate and used only by resize.
 */
int screenWidth ;
int screenHeight ;
/**
 * Set to 1 while a painted preview (lip colour or blush) may differ from tempbitmap. Confirm
 * commits checkbitmap and cancel re-shows tempbitmap only when it is 1. The lip and blush pickers
 * share this one flag.
 */
int lipcheck=0;
/**
 * Which overlay picker was opened last, read by cancel: 1 eye lens, 2 eyebrow, 3 eyelash, 4
 * necklace, 5 headband. Cancel resets it to 0; blush and lip never set it.
 */
int idcheck=0;
/**
 * Stays 0 until the first cancel in eye lens mode, which then clears the lens views and sets it to
 * 1. Later cancels put back the snapshot in the temp fields instead. Refresh returns it to 0. The
 * eyebrow, eyelash, necklace and headband flags below follow the same rule for their own overlay.
 */
int eyelenscheck=0;
int eyebrowcheck=0;
int eyelashcheck=0;
int necklacecheck=0;
int headsetcheck=0;
/**
 * Lip alpha from 0 to 240, taken from seekbar in lip mode and passed to paintlipnew on every lip
 * tile click; starts at 100.
 */
int progress1=100;
/**
 * Hex colour of the last lip tile chosen. It is null until one is chosen, and the seek bar handler
 * checks that before repainting.
 */
String lipcolor;
boolean eyecheck=true;
boolean blushcheck=true;
/**
 * What seekbar controls: 1 eye lens scale, 2 eyebrow scale, 3 eyelash scale, 4 lip alpha. The mode
 * buttons set it and both seekbar callbacks read it; at 0 the bar moves nothing.
 */
int seekcheck=0;
/**
 * Top-left positions of the headband and necklace overlays, computed in onCreate from the face
 * box.
 */
float headx1,heady1,necklacex1,necklacey1;
/**
 * Landmark coordinates in the decoded bitmap's pixels, filled by the switch in onCreate: lbx1/lby1
 * from BOTTOM_MOUTH, clx1/cly1 and crx1/cry1 from the cheeks, etlx1/etly1 and etrx1/etry1 from the
 * ear tips, ealx1/ealy1 and earx1/eary1 from the ears, elx1/ely1 and erx1/ery1 from the eyes,
 * llx1/lly1 and lrx1/lry1 from the mouth corners, nx1/ny1 from NOSE_BASE. sml holds the smiling
 * probability. A landmark the detector does not report keeps its previous value, 0 if never set.
 */
float sml,lbx1,lby1,clx1,cly1,etlx1,etly1,ealx1,ealy1,elx1,ely1,llx1,lly1,nx1,ny1,crx1,
cry1,etrx1,etry1,earx1,eary1,erx1,ery1,lrx1,lry1;
/**
 * Derived from facewidth with integer division: a 400 px face gives eyewidth 40, cheekwidth 160
 * and cheekheight 80. eyewidth is the unit for most overlay sizes and offsets in onCreate,
 * onClick, paintset and paintlipnew.
 */
int cheekwidth,eyewidth,cheekheight;
HorizontalScrollView eyehorizontal,blushhorizontal,lipstickhorizontal,eyebrowhorizontal,
eyelashhorizontal,necklacehorizontal,headsethorizontal,bottomrelative ;
LinearLayout eyelayout,blushlayout,liplayout,eyebrowlayout,eyelashlayout,necklacelayout,headlayout;
LinearLayout savelayout,refreshlayout;
String path;
 /**
  * Tile arrays of the pickers, filled by layoutimplement. Index 0 to 9 hold options 1 to 10 and
  * index 10 holds the "none" tile; effectlayout is the blush picker.
  */
 RelativeLayout[] layouteye=new RelativeLayout[11];
 RelativeLayout[] effectlayout=new RelativeLayout[11];
 RelativeLayout[] layouteyebrow=new RelativeLayout[11];
 RelativeLayout[] layouteyelash=new RelativeLayout[11];
 RelativeLayout[] layoutlipstick=new RelativeLayout[11];
 RelativeLayout[] layoutnecklace=new RelativeLayout[11];
 RelativeLayout[] layouthead=new RelativeLayout[11];
 /**
  * The overlay bitmaps currently chosen per part. Each temp partner holds the copy taken when its
  * picker opens, which cancel puts back; refresh clears both kinds.
  */
 Bitmap photorightblush,photoleftblush,photolefteye,photorighteye,photolefteyebrow,
 photorighteyebrow,photolefteyelash,photorighteyelash,photonecklace,photoheadset,photolefteyetemp,photorighteyetemp,photolefteyebrowtemp,
 photorighteyebrowtemp,photolefteyelashtemp,photorighteyelashtemp,photonecklacetemp,photoheadsettemp;
/**
 * Face detector built in onCreate without tracking and with all landmarks, and released in
 * onDestroy.
 */
FaceDetector faceDetector;
SparseArray<Face> faces;
/**
 * image shows tempbitmap or the painted preview; the other ImageViews hold the movable overlays.
 */
ImageView image,lefteye,righteye,lefteyebrow,righteyebrow,lefteyelash,righteyelash,back;
ImageView cancel,necklace,headset,correct;
RelativeLayout imagerelative;
/**
 * Blur radius for blur(); 25 is the largest radius ScriptIntrinsicBlur accepts.
 */
private static final float BLUR_RADIUS = 25f;
/**
 * blur() shrinks its input to 5% per side before blurring, so a 1000x800 image is blurred, and
 * returned, at 50x40.
 */
private static final float BITMAP_SCALE = 0.05f;
ProgressDialog progress;
SharedPreferences settings;
SharedPreferences.Editor editor;
SeekBar seekbar,seekbar2;

static int counter = 0;

/**
 * Returns a blurred, downscaled image made with a RenderScript ScriptIntrinsicBlur over four 8-bit
 * channels. The result keeps the reduced size. An image under 10 px on a side rounds to a size of
 * 0, for example 9 * 0.05 = 0.45 rounds to 0, and createScaledBitmap rejects that.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public Bitmap blur(Context context, Bitmap image)
{
	int width=Math.round( image.getWidth() * BITMAP_SCALE );
	int height=Math.round( image.getHeight() * BITMAP_SCALE );

	Bitmap inputBitmap = Bitmap.createScaledBitmap( image, width, height, false );
	// The output bitmap takes its size and config from the downscaled input, so both allocations
	// match.
	Bitmap outputBitmap = Bitmap.createBitmap( inputBitmap );

	RenderScript rs = RenderScript.create( context );
	ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create( rs, Element.U8_4( rs ) );
	Allocation tmpIn = Allocation.createFromBitmap( rs, inputBitmap );
	Allocation tmpOut = Allocation.createFromBitmap( rs, outputBitmap );
	theIntrinsic.setRadius( BLUR_RADIUS );
	theIntrinsic.setInput( tmpIn );
	// forEach runs the blur from tmpIn into tmpOut, and copyTo brings the pixels back into
	// outputBitmap.
	theIntrinsic.forEach( tmpOut );
	tmpOut.copyTo( outputBitmap );

	return outputBitmap;
}



/**
 * Builds the screen: binds the views, detects the face, derives the overlay geometry, installs
 * every listener and moves the overlays into place. If the detector is not operational it shows a
 * toast and returns before any listener is set, so the buttons then do nothing.
 */
@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	setContentView(R.layout.makeup);
	DisplayMetrics display = getApplicationContext().getResources().getDisplayMetrics();
	title=(TextView)findViewById(R.id.title);
	screenWidth = display.widthPixels;
	screenHeight = display.heightPixels;
	myRectPaint = new Paint();
	myRectPaint.setStrokeWidth(5);
	myRectPaint.setColor(Color.RED);
	myRectPaint.setStyle(Paint.Style.STROKE);
	back=(ImageView)findViewById(R.id.back);
	savelayout=(LinearLayout)findViewById(R.id.savelayout);
	eyelayout=(LinearLayout)findViewById(R.id.eyelayout);
	blushlayout=(LinearLayout)findViewById(R.id.blushlayout);
	liplayout=(LinearLayout)findViewById(R.id.liplayout);

	eyebrowlayout=(LinearLayout)findViewById(R.id.eyebrowlayout);
	eyelashlayout=(LinearLayout)findViewById(R.id.eyelashlayout);
	necklacelayout=(LinearLayout)findViewById(R.id.necklacelayout);
	headlayout=(LinearLayout)findViewById(R.id.headbandlayout);
	eyehorizontal=(HorizontalScrollView)findViewById(R.id.eyehorizontal);
	refreshlayout=(LinearLayout)findViewById(R.id.refreshlayout);
	blushhorizontal=(HorizontalScrollView)findViewById(R.id.blushhorizontal);
	lipstickhorizontal=(HorizontalScrollView)findViewById(R.id.lipstickhorizontal);
	eyebrowhorizontal=(HorizontalScrollView)findViewById(R.id.eyebrowhorizontal);
	eyelashhorizontal=(HorizontalScrollView)findViewById(R.id.eyelashhorizontal);
	necklacehorizontal=(HorizontalScrollView)findViewById(R.id.necklacehorizontal);
	headsethorizontal=(HorizontalScrollView)findViewById(R.id.headhorizontal);
	bottomrelative=(HorizontalScrollView)findViewById(R.id.bottomrelative);
	belowlayout=(LinearLayout)findViewById(R.id.belowlayout);
	imagerelative=(RelativeLayout)findViewById(R.id.imagerelative);
	// Shown by SaveTask while it writes; SaveTask also makes it non-cancelable.
	progress = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	progress.setMessage("Working...");
	image=(ImageView)findViewById(R.id.image);
	lefteye=(ImageView)findViewById(R.id.lefteye);
	righteye=(ImageView)findViewById(R.id.righteye);
	lefteyebrow=(ImageView)findViewById(R.id.lefteyebrow);
	righteyebrow=(ImageView)findViewById(R.id.righteyebrow);
	lefteyelash=(ImageView)findViewById(R.id.lefteyelash);
	righteyelash=(ImageView)findViewById(R.id.righteyelash);
	necklace=(ImageView)findViewById(R.id.necklace);
	headset=(ImageView)findViewById(R.id.headset);
	correct=(ImageView)findViewById(R.id.correct);
	cancel=(ImageView)findViewById(R.id.cancel);
	seekbar=(SeekBar)findViewById(R.id.seekbar);
	seekbar2=(SeekBar)findViewById(R.id.seekbar2);
	mainparent=(RelativeLayout)findViewById(R.id.mainparent);
	// Tracking is off as only one still frame is analysed; ALL_LANDMARKS is needed for the eye,
	// cheek, mouth and nose positions read below.
	faceDetector = new FaceDetector.Builder( getApplicationContext() ).
		    setTrackingEnabled(false).setLandmarkType(FaceDetector.ALL_LANDMARKS).build();
		    if(!faceDetector.isOperational() ){
		    Toast toast = Toast.makeText(this, "Could not set up the face detector!", Toast.LENGTH_SHORT);
		    toast.show();
		    return;
		}
		else
		{
    // seekbar2 sets the alpha of the eye lens views; the starting 100 matches the alpha given to
    // them further down.
    seekbar2.setMax(240);
    seekbar2.setProgress(100);
	intent=getIntent();
	path=intent.getStringExtra("path");
	
	// inMutable asks for a mutable bitmap. decodeFile returns null when the path cannot be
	// decoded, and that case is handled below.
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inMutable = true;
	myBitmap = BitmapFactory.decodeFile(path, options );
	 // All three fields start as the same object, so before any paint or confirm the preview, the
	 // committed photo and the decoded photo coincide.
	 tempbitmap=myBitmap;
	 checkbitmap=myBitmap;
	 Frame frame=null;
	// Detection runs once, synchronously on the UI thread, and only when a bitmap exists.
	if (faceDetector.isOperational() && myBitmap!=null){
	     frame = new Frame.Builder().setBitmap(myBitmap).build();
	    faces = faceDetector.detect(frame);
	}
	// An undecodable file gets a toast, but the activity stays open with an empty image; paintset
	// and paintlipnew then return early because tempbitmap is null.
	if(myBitmap==null) 
	{
		Toast toast = Toast.makeText(getApplicationContext(), "Image has corrupted!",Toast.LENGTH_SHORT);
		toast.show();
	}
	else 
	{
	// With several faces each pass overwrites the same fields, so the last face in the array
	// decides every position. With no face the loop does not run and every size stays 0.
	for (int i=0;i<faces.size();++i)   
	  {
	    Face thisFace = faces.valueAt(i);
	    sml=thisFace.getIsSmilingProbability();
	    float x1 = thisFace.getPosition().x;
	    float y1 = thisFace.getPosition().y;
	    float x2 = x1 + thisFace.getWidth();
	    float y2 = y1 + thisFace.getHeight();
	    facewidth =(int)thisFace.getWidth();
	    faceheight=(int)thisFace.getHeight();
	    eyewidth=facewidth/10;
	    cheekwidth=facewidth*2/5;
	    cheekheight=facewidth/5;
	    // heady1 works out to y1, so the headband goes to the face box's top-left corner and the
	    // necklace to its left edge at half height. For a box at (200,300) of size 400x480 the
	    // headband lands at (200,300) and the necklace at (200,540).
	    headx1=x1;
	    heady1=(y1+y1)/2; 
	    necklacex1=(x1+x1)/2;
	    necklacey1=(y1+y2)/2;
	   
	    
	    // Each landmark type fills one coordinate pair; types not listed in the switch are
	    // ignored.
	    for (Landmark landmark : thisFace.getLandmarks()) {
	    	 switch (landmark.getType()) {
	    	
	            case Landmark.BOTTOM_MOUTH:
	            	lbx1 = landmark.getPosition().x;
	               lby1 = landmark.getPosition().y;
	                break;

	            case Landmark.LEFT_CHEEK:
	            	clx1 =  landmark.getPosition().x;
	            	cly1 =  landmark.getPosition().y;

	                break;

	            case Landmark.LEFT_EAR_TIP:
	            	etlx1 =  landmark.getPosition().x;
	            	etly1 =  landmark.getPosition().y;

	                break;

	            case Landmark.LEFT_EAR:
	            	ealx1 = landmark.getPosition().x;
	            	ealy1 = landmark.getPosition().y;

	                break;

	            case Landmark.LEFT_EYE:
	                   elx1 = landmark.getPosition().x;
		               ely1 = landmark.getPosition().y;
	                break;

	            case Landmark.LEFT_MOUTH:
		               llx1 = landmark.getPosition().x;
		               lly1 = landmark.getPosition().y;
	                
	                break;

	            case Landmark.NOSE_BASE:
		               nx1 = landmark.getPosition().x;
		               ny1 = landmark.getPosition().y;
	                break;

	            case Landmark.RIGHT_CHEEK:
	               crx1 =  landmark.getPosition().x;
	               cry1 =  landmark.getPosition().y;
	                break;

	            case Landmark.RIGHT_EAR_TIP:
	               etrx1= landmark.getPosition().x;
	            	etry1= landmark.getPosition().y;
	                break;

	            case Landmark.RIGHT_EAR:
	            	earx1 = landmark.getPosition().x;
	            	eary1 = landmark.getPosition().y;
	                
	                break;

	            case Landmark.RIGHT_EYE:
	            	erx1 = landmark.getPosition().x;
	               ery1 = landmark.getPosition().y;
	                
	                break;

	            case Landmark.RIGHT_MOUTH:
	                lrx1= landmark.getPosition().x;
	                lry1= landmark.getPosition().y;
	               
	                break;
	        }
	    }
	   
	}
	}
	
	// Shows tempbitmap, which is null if decoding failed.
	image.setImageBitmap(tempbitmap);

	  // Default blush bitmaps at their resource size, so paintset always has non-null blushes;
	  // each blush tile replaces and scales them.
	  photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl1);
	  photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr1);
	  // seekbar starts in scale terms: progress 10 of 50 means a scale of 1.0.
	  seekbar.setMax(50);
	  seekbar.setProgress(10);
	  // ImageView.setAlpha(int) takes 0 to 255, so 100 leaves the eye lens overlays about 39%
	  // opaque.
	  lefteye.setAlpha(100);
	  righteye.setAlpha(100);
	// Fills the tile arrays that onClick and the removecolor methods index, so it must run before
	// any tile can be tapped.
	layoutimplement();
	
	// The input file is removed once decoded, so from here on the photo exists only in memory as
	// myBitmap.
	File file = new File(path);
	if (file.exists()) file.delete();
	
	back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back closes the screen without saving.
			finish();
		}
	});
	savelayout.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Saving runs in SaveTask so the crop, compress and write stay off the UI thread.
			SaveTask saveTask=new SaveTask();
			saveTask.execute();
		}
	});
	
	
	seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// In lip mode the opacity is remembered when the drag ends, so the next lip colour
			// starts from the same alpha. The zoom modes leave it alone.
			if(seekcheck==4)
			progress1=seekbar.getProgress();
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Scale modes map progress p to a factor p/10, so 10 gives 1.0, 25 gives 2.5 and 0
			// shrinks the overlay to nothing. The pivot (0,0) anchors the growth at the views'
			// top-left corner.
			if(seekcheck==1)
			{
			zoom(progress/10f,progress/10f,new PointF(0,0));
		
			}
			else if(seekcheck==2)
			{
				zoomeyebrow(progress/10f,progress/10f,new PointF(0,0));
			}
			else if(seekcheck==3)
			{
				zoomeyelash(progress/10f,progress/10f,new PointF(0,0));
			}
			else if(seekcheck==4)
			{   
				progress1=progress;
				// Before any colour is chosen there is nothing to repaint.
				if(lipcolor!=null)
				paintlipnew(lipcolor,progress1);
			}
		}
	});
	
	seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// seekbar2 runs 0 to 240 and sets both eye lens alphas directly, whatever mode is
			// open.
			lefteye.setAlpha(progress);
			righteye.setAlpha(progress);
		}
	});
	
	
	
	refreshlayout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Refresh drops all painted lip and blush work by pointing both the preview and the
			// committed photo back at the decoded photo, then clears every overlay view and field.
			checkbitmap=tempbitmap=myBitmap;
			   image.setImageBitmap(tempbitmap);
			   
			   lefteye.setImageBitmap(null);
			righteye.setImageBitmap(null);
			photolefteyetemp=photolefteye=null;
			photorighteyetemp=photorighteye=null;
			
			lefteyebrow.setImageBitmap(null);
			righteyebrow.setImageBitmap(null);
			photolefteyebrowtemp=photolefteyebrow=null;
			photorighteyebrowtemp=photorighteyebrow=null;
			
			lefteyelash.setImageBitmap(null);
			righteyelash.setImageBitmap(null);
			photolefteyelashtemp=photolefteyelash=null;
			photorighteyelashtemp=photorighteyelash=null;
			
			// The per-overlay flags go back to 0, so the next cancel in each mode clears that
			// overlay. lipcheck becomes 1, so a cancel or confirm right after refresh also acts on
			// the photo shown.
			eyelenscheck=0;
			lipcheck=1;
			 eyebrowcheck=0;
			 eyelashcheck=0;
			necklacecheck=0;
			headsetcheck=0;
			photonecklacetemp=photonecklace=null;
			photoheadsettemp=photoheadset=null;
			necklace.setImageBitmap(null);
			headset.setImageBitmap(null);
		}
	});
	 
	 eyelayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				title.setText("EyeColor");
				blushcheck=true;
				// seekcheck 1 routes seekbar to zoom, and idcheck 1 tells cancel which overlay to
				// restore. If progress is over 50, as after lip mode with its max of 240, it is
				// set to 10 first so setMax(50) has nothing to clamp. That setProgress fires
				// onProgressChanged with seekcheck already 1, so the lenses return to scale 1.0.
				seekcheck=1;
				visibility();
				idcheck=1;
				if(seekbar.getProgress()>50)
				{
				seekbar.setProgress(10);
				}
				seekbar.setMax(50);
				// Touch listeners are attached again on every entry because cancel and confirm
				// detach them all.
				lefteye.setOnTouchListener(new MultiTouchListener());
				righteye.setOnTouchListener(new MultiTouchListener());
				// The snapshot taken here is what cancel restores for this mode.
				if(photolefteye==null&&photorighteye==null)
				{
					photolefteyetemp=photorighteyetemp=null;
				}
				else
				{
				photolefteyetemp=photolefteye;
				photorighteyetemp=photorighteye;
				}
				seekbar2.setVisibility(View.VISIBLE);
				seekbar.setVisibility(View.VISIBLE);
				eyehorizontal.setVisibility(View.VISIBLE);
				belowlayout.setVisibility(View.VISIBLE);
			}
		});
	 
	 blushlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				title.setText("Blush");
				eyecheck=true;
				// Blush mode only shows its picker. Blush tiles paint through paintset and set
				// lipcheck rather than idcheck, so cancel and confirm treat blush like lip colour.
				blushcheck=false;
				visibility();
				blushhorizontal.setVisibility(View.VISIBLE);
				belowlayout.setVisibility(View.VISIBLE);
			}
		});
	 
	 liplayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				title.setText("Lip");
				// Lip mode widens seekbar to 0 to 240 for alpha but keeps the current progress;
				// the alpha actually painted is progress1, which changes only when the bar moves
				// in this mode.
				seekbar.setMax(240);
				visibility();
				seekcheck=4;
				seekbar.setVisibility(View.VISIBLE);
				 lipstickhorizontal.setVisibility(View.VISIBLE);
				 belowlayout.setVisibility(View.VISIBLE);
			}
		});
	 
	 eyebrowlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The mode is set first, so that the reset below zooms the eyebrows and does not
			// repaint the lips. The reset-to-10-then-max-50 step keeps the zoom in range, as for
			// the eye mode.
			seekcheck=2;
			if(seekbar.getProgress()>50)
			{
			seekbar.setProgress(10);
			}
			seekbar.setMax(50);
				visibility();
				idcheck=2;
				title.setText("Eyebrow");
				// Same snapshot rule as in eye lens mode, for the eyebrow pair.
				if(photolefteyebrow==null&&photorighteyebrow==null)
				{
					photolefteyebrowtemp=photorighteyebrowtemp=null;
				}
				else
				{
				photolefteyebrowtemp=photolefteyebrow;
				photorighteyebrowtemp=photorighteyebrow;
				}
				seekbar.setVisibility(View.VISIBLE);
				lefteyebrow.setOnTouchListener(new MultiTouchListener());
				righteyebrow.setOnTouchListener(new MultiTouchListener());
				 eyebrowhorizontal.setVisibility(View.VISIBLE);
				 belowlayout.setVisibility(View.VISIBLE);
			}
		});
	 
	 eyelashlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// seekcheck 3 is set before the progress reset so that reset scales the eyelashes.
				seekcheck=3;
				if(seekbar.getProgress()>50)
				{
				seekbar.setProgress(10);
				}
				seekbar.setMax(50);
				visibility();
				idcheck=3;
				title.setText("Eyelash");
				if(photolefteyelash==null&&photorighteyelash==null)
				{
					photolefteyelashtemp=photorighteyelashtemp=null;
				}
				else
				{
				photolefteyelashtemp=photolefteyelash;
				photorighteyelashtemp=photorighteyelash;
				}
				seekbar.setVisibility(View.VISIBLE);
				
				lefteyelash.setOnTouchListener(new MultiTouchListener());
				righteyelash.setOnTouchListener(new MultiTouchListener());
				 eyelashhorizontal.setVisibility(View.VISIBLE);
				 belowlayout.setVisibility(View.VISIBLE);
			}
		});
	 
	 necklacelayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				title.setText("Necklace");
				// Necklace and headband modes use no seek bar: visibility() has hidden both bars
				// and only the picker is shown again.
				visibility();
				idcheck=4;
				if(photonecklace==null)
				{
					photonecklacetemp=null;
				}
				else
				{
					photonecklacetemp=photonecklace;
				}
				// Only the necklace view gets a touch listener here; the headband mode below does
				// the same for its own view.
				necklace.setOnTouchListener(new MultiTouchListener());
				 necklacehorizontal.setVisibility(View.VISIBLE);
				 belowlayout.setVisibility(View.VISIBLE);
			}
		});
	 
	 headlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				title.setText("Headband");
				visibility();
				idcheck=5;
				if(photoheadset==null)
				{
					photoheadsettemp=null;
				}
				else
				{
				photoheadsettemp=photoheadset;
				}
				headset.setOnTouchListener(new MultiTouchListener());
				 headsethorizontal.setVisibility(View.VISIBLE);
				 belowlayout.setVisibility(View.VISIBLE);
			}
		});
	
	 
	 cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Cancel closes the current mode without keeping its changes: all pickers hide,
				// the main bar comes back and every overlay loses its touch listener.
				visibility();
				bottomrelative.setVisibility(View.VISIBLE); 
				seekbar.setVisibility(View.GONE);
				lefteye.setOnTouchListener(null);
				righteye.setOnTouchListener(null);
				lefteyebrow.setOnTouchListener(null);
				righteyebrow.setOnTouchListener(null);
				lefteyelash.setOnTouchListener(null);
				righteyelash.setOnTouchListener(null);
				necklace.setOnTouchListener(null);
				headset.setOnTouchListener(null);
				// A pending lip or blush preview is dropped by showing tempbitmap again;
				// checkbitmap keeps the preview but is no longer displayed.
				if(lipcheck==1)
				{
					image.setImageBitmap(tempbitmap);
					lipcheck=0;
				}
				// idcheck picks the overlay opened last. Example: open eyebrow mode, pick style 3,
				// cancel, and the eyebrows vanish because eyebrowcheck was 0. Open again, pick 3,
				// confirm; open again, pick 5, cancel, and style 3 returns from the snapshot.
				if(idcheck==1)
				{
				idcheck=0;
				if(eyelenscheck==0)
				{
					eyelenscheck=1;
					lefteye.setImageBitmap(null);
					righteye.setImageBitmap(null);
				}
				else
				{
					photolefteye=photolefteyetemp;
					photorighteye=photorighteyetemp;
					lefteye.setImageBitmap(photolefteyetemp);
					righteye.setImageBitmap(photorighteyetemp);
				}
				}
				else if(idcheck==2)
				{
					idcheck=0;
					if(eyebrowcheck==0)
					{
						eyebrowcheck=1;
						lefteyebrow.setImageBitmap(null);
						righteyebrow.setImageBitmap(null);
					}
					else
					{
						photolefteyebrow=photolefteyebrowtemp;
						photorighteyebrow=photorighteyebrowtemp;
						lefteyebrow.setImageBitmap(photolefteyebrowtemp);
						righteyebrow.setImageBitmap(photorighteyebrowtemp);
					}
				}
				else  if(idcheck==3)
				{
					idcheck=0;
					if(eyelashcheck==0)
					{
						eyelashcheck=1;
						lefteyelash.setImageBitmap(null);
						righteyelash.setImageBitmap(null);
					}
					else{
						photolefteyelash=photolefteyelashtemp;
						photorighteyelash=photorighteyelashtemp;
						lefteyelash.setImageBitmap(photolefteyelashtemp);
						righteyelash.setImageBitmap(photorighteyelashtemp);
					}
				}
				else if(idcheck==4)
				{
					idcheck=0;
					if(necklacecheck==0)
					{
						necklacecheck=1;
						necklace.setImageBitmap(null);
					}
					else
					{
						photonecklace=photonecklacetemp;
						necklace.setImageBitmap(photonecklacetemp);
					}
				}
				else if(idcheck==5)
				{
					idcheck=0;
					if(headsetcheck==0)
					{
						headsetcheck=1;
						headset.setImageBitmap(null);
					}
					else
					{
						photoheadset=photoheadsettemp;
						headset.setImageBitmap(photoheadsettemp);
					}
				}
			}
		});
	 
	correct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Confirm closes the mode and keeps what is shown. Overlays need no commit, since
				// their views already hold the chosen bitmaps; only a painted preview is copied
				// into tempbitmap, so later lip or blush paint builds on it.
				visibility();
				bottomrelative.setVisibility(View.VISIBLE); 
				lefteye.setOnTouchListener(null);
				righteye.setOnTouchListener(null);
				lefteyebrow.setOnTouchListener(null);
				righteyebrow.setOnTouchListener(null);
				lefteyelash.setOnTouchListener(null);
				righteyelash.setOnTouchListener(null);
				necklace.setOnTouchListener(null);
				headset.setOnTouchListener(null);
				if(lipcheck==1)
				{
					tempbitmap=checkbitmap;
					image.setImageBitmap(tempbitmap);
					lipcheck=0;
				}
				
			}
		});
	 
	   // Each overlay view is moved by a ViewPropertyAnimator translation to an offset from its
	   // landmark. For a left eye at (300,400) and eyewidth 40 the lens goes to (290,380), the
	   // eyelash to (290,360) and the eyebrow to (290,320). This runs on every operational path,
	   // also when decoding failed and all landmarks are 0.
	   righteye.animate().translationX(erx1-eyewidth/4); 
	   righteye.animate().translationY(ery1-eyewidth/2);
	   lefteye.animate().translationX(elx1-eyewidth/4); 
	   lefteye.animate().translationY(ely1-eyewidth/2);
	   
	   lefteyelash.animate().translationX(elx1-eyewidth/4); 
		   lefteyelash.animate().translationY(ely1-eyewidth);
		   
		   righteyelash.animate().translationX(erx1-eyewidth/4); 
		   righteyelash.animate().translationY(ery1-eyewidth);
		   
		   lefteyebrow.animate().translationX(elx1-eyewidth/4); 
		   lefteyebrow.animate().translationY(ely1-2*eyewidth);
		   righteyebrow.animate().translationX(erx1-eyewidth/4);   
		   righteyebrow.animate().translationY(ery1-2*eyewidth);
		   necklace.animate().translationX(necklacex1); 
		   necklace.animate().translationY(necklacey1);
		   headset.animate().translationX(headx1); 
		   headset.animate().translationY(heady1);
		}
}


@Override
protected void onResume() {
	super.onResume();
}


/**
 * Scales bitmap to fit the screen, keeping its aspect ratio and leaving 100 px of height spare.
 * Wider than the screen, it is fitted to the width; else, taller than the space, to the height;
 * otherwise it is enlarged to full width. On a 1080x1920 screen, 2000x1000 gives 1080x540,
 * 500x2000 gives 455x1820 and 500x400 gives 1080x864.
 */
public Bitmap resize(Bitmap bitmap) {
	
	float wd=bitmap.getWidth();
	float he=bitmap.getHeight();
	float wr=screenWidth;
	float hr=screenHeight-100;
	float rat1=wd/he;
	float rat2=he/wd;
	if(wd>wr) {wd=wr; he=wd*rat2; }
	else	if(he>hr) {he=hr;wd=he*rat1;}
	else {wd=wr; he=wd*rat2; }
	Bitmap photo1=Bitmap.createScaledBitmap(bitmap,(int)wd,(int)he,false);
    return photo1;
}

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@Override
protected void onDestroy() {
	// Frees the detector's native resources; the release is skipped when the detector never became
	// operational.
	super.onDestroy();
	if(faceDetector.isOperational() ){
	 faceDetector.release();
	}

}


/**
 * Scales both eye lens views about pivot. From the seekbar the pivot is (0,0), so the lenses grow
 * to the right and down from where they were placed, and a factor of 1.0 restores the bitmap's own
 * size. The two methods below do the same for the eyebrow and eyelash pairs.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public  void zoom(Float scaleX, Float scaleY, PointF pivot) {
	lefteye.setPivotX(pivot.x);
	lefteye.setPivotY(pivot.y);
	lefteye.setScaleX(scaleX);
	lefteye.setScaleY(scaleY);
	righteye.setPivotX(pivot.x);
	righteye.setPivotY(pivot.y);
	righteye.setScaleX(scaleX);
	righteye.setScaleY(scaleY);
}

public  void zoomeyebrow(Float scaleX, Float scaleY, PointF pivot) {
	lefteyebrow.setPivotX(pivot.x);
	lefteyebrow.setPivotY(pivot.y);
	lefteyebrow.setScaleX(scaleX);
	lefteyebrow.setScaleY(scaleY);
	righteyebrow.setPivotX(pivot.x);
	righteyebrow.setPivotY(pivot.y);
	righteyebrow.setScaleX(scaleX);
	righteyebrow.setScaleY(scaleY);
}


public  void zoomeyelash(Float scaleX, Float scaleY, PointF pivot) {
	lefteyelash.setPivotX(pivot.x);
	lefteyelash.setPivotY(pivot.y);
	lefteyelash.setScaleX(scaleX);
	lefteyelash.setScaleY(scaleY);
	righteyelash.setPivotX(pivot.x);
	righteyelash.setPivotY(pivot.y);
	righteyelash.setScaleX(scaleX);
	righteyelash.setScaleY(scaleY);
}

/**
 * Clears the highlight of all 11 blush tiles. Each blush tile handler calls it before marking its
 * own tile, so only the last tapped tile shows as selected.
 */
private void removecolor()
{
	effectlayout[0].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[1].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[2].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[3].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[4].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[5].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[6].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[7].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[8].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[9].setBackgroundColor(getResources().getColor(R.color.transparent));
	effectlayout[10].setBackgroundColor(getResources().getColor(R.color.transparent));
	
}

/**
 * Necklace counterpart of removecolor, likewise called before a necklace tile is marked.
 */
private void removecolornecklace()
{
	layoutnecklace[0].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[1].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[2].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[3].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[4].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[5].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[6].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[7].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[8].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[9].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutnecklace[10].setBackgroundColor(getResources().getColor(R.color.transparent));
	
}

/**
 * Headband counterpart of removecolor.
 */
private void removecolorheadset()
{
	layouthead[0].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[1].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[2].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[3].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[4].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[5].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[6].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[7].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[8].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[9].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouthead[10].setBackgroundColor(getResources().getColor(R.color.transparent));
	
}




/**
 * Eyebrow counterpart of removecolor.
 */
private void removecoloreyebrow()
{
	layouteyebrow[0].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[1].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[2].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[3].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[4].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[5].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[6].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[7].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[8].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[9].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyebrow[10].setBackgroundColor(getResources().getColor(R.color.transparent));
	
}

/**
 * Eyelash counterpart of removecolor.
 */
private void removecoloreyelash()
{
	layouteyelash[0].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[1].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[2].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[3].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[4].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[5].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[6].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[7].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[8].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[9].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteyelash[10].setBackgroundColor(getResources().getColor(R.color.transparent));
	
}

/**
 * Lip counterpart of removecolor.
 */
private void removecolorlip()
{
	layoutlipstick[0].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[1].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[2].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[3].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[4].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[5].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[6].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[7].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[8].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[9].setBackgroundColor(getResources().getColor(R.color.transparent));
	layoutlipstick[10].setBackgroundColor(getResources().getColor(R.color.transparent));
	
}


/**
 * Eye lens counterpart of removecolor.
 */
private void removecoloreye()
{
	layouteye[0].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[1].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[2].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[3].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[4].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[5].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[6].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[7].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[8].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[9].setBackgroundColor(getResources().getColor(R.color.transparent));
	layouteye[10].setBackgroundColor(getResources().getColor(R.color.transparent));
	
}



/**
 * Handles every tile of the seven pickers. Each case clears its picker's highlight, marks the
 * tapped tile (tile N sits at index N-1, tile 0 at index 10), then sets or clears the overlay or
 * paints. Resources are decoded again on every tap.
 */
@Override
public void onClick(View v) {

	int id=v.getId();
	switch(id) {

    case R.id.layouteye0:
    removecoloreye();
    layouteye[10].setBackground(getResources().getDrawable(layoutbackimage));
    // Tile 0 removes the lenses; the chained assignment nulls both fields and passes that null to
    // lefteye.
    lefteye.setImageBitmap(photolefteye=photorighteye=null);
    righteye.setImageBitmap(null);
    break;

    case R.id.layouteye1:
    removecoloreye();
    layouteye[0].setBackground(getResources().getDrawable(layoutbackimage));
    // Both fields first hold the same decoded bitmap, then scaling gives each its own eyewidth/2
    // square, 20x20 for a 400 px face. The guard needs eyewidth of at least 2, a face at least 20
    // px wide; below that the lens keeps its resource size.
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_1);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye2:
    removecoloreye();
    layouteye[1].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_2);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye3:
    removecoloreye();
    layouteye[2].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_3);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye4:
    removecoloreye();
    layouteye[3].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_4);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye5:
    removecoloreye();
    layouteye[4].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_5);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye6:
    removecoloreye();
    layouteye[5].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_6);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye7:
    removecoloreye();
    layouteye[6].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_7);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye8:
    removecoloreye();
    layouteye[7].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_8);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye9:
    removecoloreye();
    layouteye[8].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_9);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteye10:
    removecoloreye();
    layouteye[9].setBackground(getResources().getDrawable(layoutbackimage));
    photolefteye=photorighteye = BitmapFactory.decodeResource(getResources(),R.drawable.mist_10);
    if(eyewidth/2>0)
    {
    photolefteye=Bitmap.createScaledBitmap(photolefteye,eyewidth/2,eyewidth/2, true);
    photorighteye=Bitmap.createScaledBitmap(photorighteye,eyewidth/2,eyewidth/2, true);
    }
    lefteye.setImageBitmap(photolefteye);
    righteye.setImageBitmap(photorighteye);
    break;

    case R.id.layouteffect0:
    removecolor();
    effectlayout[10].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=0;
    // Blush tile 0 resets both the preview and the committed photo to the decoded photo. Lip
    // colour and blush share this bitmap chain, so any confirmed lip colour goes too; lipcheck 0
    // keeps cancel and confirm from acting on it.
    tempbitmap=checkbitmap=myBitmap;
    image.setImageBitmap(tempbitmap);
    break;

    case R.id.layouteffect1:
    removecolor();
    // Each blush tile marks a pending preview, decodes the pair, scales it to the face and lets
    // paintset draw it over tempbitmap.
    lipcheck=1;
    effectlayout[0].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr1);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl1);
    // Each blush is facewidth/4 wide by 2.5*eyewidth tall, so 100x100 for a 400 px face. With no
    // face either size is 0, which createScaledBitmap refuses, so the blush keeps its own size.
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect2:
    removecolor();
    lipcheck=1;
    effectlayout[1].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr2);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl2);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect3:
    removecolor();
    lipcheck=1;
    effectlayout[2].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr3);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl3);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect4:
    removecolor();
    lipcheck=1;
    effectlayout[3].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr4);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl4);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect5:
    removecolor();
    lipcheck=1;
    effectlayout[4].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr5);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl5);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect6:
    removecolor();
    lipcheck=1;
    effectlayout[5].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr6);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl6);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect7:
    removecolor();
    lipcheck=1;
    effectlayout[6].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr7);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl7);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect8:
    removecolor();
    lipcheck=1;
    effectlayout[7].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr8);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl8);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect9:
    removecolor();
    lipcheck=1;
    effectlayout[8].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr9);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl9);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteffect10:
    removecolor();
    lipcheck=1;
    effectlayout[9].setBackground(getResources().getDrawable(layoutbackimage));
    photoleftblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushr10);
    photorightblush = BitmapFactory.decodeResource(getResources(),R.drawable.blushl10);
    if(facewidth/4>0&&(int)(2.5*eyewidth)>0)
    {
    photoleftblush=Bitmap.createScaledBitmap(photoleftblush,facewidth/4,(int)(2.5*eyewidth), true);
    photorightblush=Bitmap.createScaledBitmap(photorightblush,facewidth/4,(int)(2.5*eyewidth), true);
    }
    paintset();
    break;

    case R.id.layouteyebrow0:
    removecoloreyebrow();
    // Eyebrow tile 0 clears both eyebrow views. The eyebrow, eyelash, necklace and headband
    // pickers mark their choice with the blue colour instead of the outline drawable.
    layouteyebrow[10].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=photorighteyebrow=null;
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow1:
    removecoloreyebrow();
    layouteyebrow[0].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr1);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl1);
    // The eyebrows are facewidth/4 by eyewidth, so 100x40 for a 400 px face. A face under 10 px
    // gives eyewidth 0, so both sizes are checked.
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow2:
    removecoloreyebrow();
    layouteyebrow[1].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr2);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl2);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow3:
    removecoloreyebrow();
    layouteyebrow[2].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr3);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl3);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow4:
    removecoloreyebrow();
    layouteyebrow[3].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr4);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl4);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow5:
    removecoloreyebrow();
    layouteyebrow[4].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr5);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl5);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow6:
    removecoloreyebrow();
    layouteyebrow[5].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr6);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl6);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow7:
    removecoloreyebrow();
    layouteyebrow[6].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr7);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl7);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow8:
    removecoloreyebrow();
    layouteyebrow[7].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr8);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl8);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow9:
    removecoloreyebrow();
    layouteyebrow[8].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr9);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl9);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyebrow10:
    removecoloreyebrow();
    layouteyebrow[9].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowr10);
    photorighteyebrow=BitmapFactory.decodeResource(getResources(),R.drawable.eyebrowl10);
    if(facewidth/4>0&&eyewidth>0)
    {
    photorighteyebrow=Bitmap.createScaledBitmap(photorighteyebrow,facewidth/4,eyewidth, true);
    photolefteyebrow=Bitmap.createScaledBitmap(photolefteyebrow,facewidth/4,eyewidth, true);
    }
    lefteyebrow.setImageBitmap(photolefteyebrow);
    righteyebrow.setImageBitmap(photorighteyebrow);
    break;

    case R.id.layouteyelash0:
    removecoloreyelash();
    // Eyelash tile 0 clears both eyelash views.
    layouteyelash[10].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=photorighteyelash=null;
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash1:
    removecoloreyelash();
    layouteyelash[0].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr1);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl1);
    // Eyelashes get an eyewidth square, 40x40 for a 400 px face. The guard eyewidth/2>0 admits
    // eyewidth 2 and up, so for a face under 20 px wide the resource size is kept.
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash2:
    removecoloreyelash();
    layouteyelash[1].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr2);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl2);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash3:
    removecoloreyelash();
    layouteyelash[2].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr3);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl3);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash4:
    removecoloreyelash();
    layouteyelash[3].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr4);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl4);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash5:
    removecoloreyelash();
    layouteyelash[4].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr5);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl5);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash6:
    removecoloreyelash();
    layouteyelash[5].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr6);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl6);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash7:
    removecoloreyelash();
    layouteyelash[6].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr7);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl7);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash8:
    removecoloreyelash();
    layouteyelash[7].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr8);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl8);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash9:
    removecoloreyelash();
    layouteyelash[8].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr9);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl9);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layouteyelash10:
    removecoloreyelash();
    layouteyelash[9].setBackgroundColor(getResources().getColor(R.color.blue));
    photolefteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashr10);
    photorighteyelash=BitmapFactory.decodeResource(getResources(),R.drawable.lashl10);
    if(eyewidth/2>0)
    {
    photorighteyelash=Bitmap.createScaledBitmap(photorighteyelash,eyewidth,eyewidth, true);
    photolefteyelash=Bitmap.createScaledBitmap(photolefteyelash,eyewidth,eyewidth, true);
    }
    lefteyelash.setImageBitmap(photolefteyelash);
    righteyelash.setImageBitmap(photorighteyelash);
    break;

    case R.id.layoutlip0:
    removecolorlip();
    layoutlipstick[10].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=0;
    // Lip tile 0 resets to the decoded photo just like blush tile 0, so it drops any blush as
    // well.
    tempbitmap=checkbitmap=myBitmap;
    image.setImageBitmap(tempbitmap);
    break;

    case R.id.layoutlip1:
    removecolorlip();
    layoutlipstick[0].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    // Lip tiles store their colour in lipcolor so seekbar moves can repaint it, and paint with the
    // alpha last set in lip mode. Each call paints from tempbitmap, so picking another colour
    // replaces the previous one instead of layering.
    paintlipnew(lipcolor="#d40000",progress1);
    break;

    case R.id.layoutlip2:
    removecolorlip();
    layoutlipstick[1].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#cf1721",progress1);
    break;

    case R.id.layoutlip3:
    removecolorlip();
    layoutlipstick[2].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#b32323",progress1);
    break;

    case R.id.layoutlip4:
    removecolorlip();
    layoutlipstick[3].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#e4393f",progress1);
    break;

    case R.id.layoutlip5:
    removecolorlip();
    layoutlipstick[4].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#e72122",progress1);
    break;

    case R.id.layoutlip6:
    removecolorlip();
    layoutlipstick[5].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#d01121",progress1);
    break;

    case R.id.layoutlip7:
    removecolorlip();
    layoutlipstick[6].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#dc153c",progress1);
    break;

    case R.id.layoutlip8:
    removecolorlip();
    layoutlipstick[7].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#ff4141",progress1);
    break;

    case R.id.layoutlip9:
    removecolorlip();
    layoutlipstick[8].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#960019",progress1);
    break;

    case R.id.layoutlip10:
    removecolorlip();
    layoutlipstick[9].setBackground(getResources().getDrawable(layoutbackimage));
    lipcheck=1;
    paintlipnew(lipcolor="#dc153c",progress1);
    break;

    case R.id.layoutneck0:
    removecolornecklace();
    layoutnecklace[10].setBackgroundColor(getResources().getColor(R.color.blue));
    // Necklace tile 0 removes the overlay. Tiles replace the bitmap without taking a snapshot, so
    // cancel relies on the one taken when the mode opened.
    photonecklace=null;
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck1:
    removecolornecklace();
    layoutnecklace[0].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace1);
    // The necklace and headband are scaled to the face box, and keep their own size without a face.
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck2:
    removecolornecklace();
    layoutnecklace[1].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace2);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck3:
    removecolornecklace();
    layoutnecklace[2].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace3);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck4:
    removecolornecklace();
    layoutnecklace[3].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace4);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck5:
    removecolornecklace();
    layoutnecklace[4].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace5);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck6:
    removecolornecklace();
    layoutnecklace[5].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace6);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck7:
    removecolornecklace();
    layoutnecklace[6].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace7);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck8:
    removecolornecklace();
    layoutnecklace[7].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace8);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck9:
    removecolornecklace();
    layoutnecklace[8].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace9);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layoutneck10:
    removecolornecklace();
    layoutnecklace[9].setBackgroundColor(getResources().getColor(R.color.blue));
    photonecklace=BitmapFactory.decodeResource(getResources(),R.drawable.necklace10);
    if(facewidth>0&&faceheight>0)
    {
    photonecklace=Bitmap.createScaledBitmap(photonecklace,facewidth,faceheight, true);
    }
    necklace.setImageBitmap(photonecklace);
    break;

    case R.id.layouthead0:
    removecolorheadset();
    layouthead[10].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=null;
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead1:
    removecolorheadset();
    layouthead[0].setBackgroundColor(getResources().getColor(R.color.blue));
    // Headband tiles mirror the necklace tiles and scale to the whole face box, facewidth by
    // faceheight.
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband1);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead2:
    removecolorheadset();
    layouthead[1].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband2);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead3:
    removecolorheadset();
    layouthead[2].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband3);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead4:
    removecolorheadset();
    layouthead[3].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband4);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead5:
    removecolorheadset();
    layouthead[4].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband5);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead6:
    removecolorheadset();
    layouthead[5].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband6);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead7:
    removecolorheadset();
    layouthead[6].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband7);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead8:
    removecolorheadset();
    layouthead[7].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband8);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead9:
    removecolorheadset();
    layouthead[8].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband9);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    case R.id.layouthead10:
    removecolorheadset();
    layouthead[9].setBackgroundColor(getResources().getColor(R.color.blue));
    photoheadset=BitmapFactory.decodeResource(getResources(),R.drawable.headband10);
    if(facewidth>0&&faceheight>0)
    {
    photoheadset=Bitmap.createScaledBitmap(photoheadset,facewidth,faceheight, true);
    }
    headset.setImageBitmap(photoheadset);
    break;

    }
	
}

/**
 * Draws both blush images over a fresh ARGB copy of tempbitmap and shows the result, which goes to
 * checkbitmap as a preview until confirm. tempbitmap itself is untouched, so choosing another blush
 * replaces the old one instead of stacking. Without a photo there is nothing to draw on.
 */
public void paintset()
{
	if(tempbitmap==null) return;
	// Canvas needs a mutable target, so a new ARGB_8888 bitmap of the photo's size is made and the
	// photo drawn into it first as the bottom layer.
	Bitmap result1 = Bitmap.createBitmap(tempbitmap.getWidth(), tempbitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas mCanvas1 = new Canvas(result1);
     mCanvas1.drawBitmap(tempbitmap,0,0,null);
     // Blush positions are offsets from the cheek landmarks. For a 400 px face (eyewidth 40) with
     // the right cheek at (500,600), the right blush's top-left lands at (443,536), 57 px left of
     // and 64 px above the landmark; the left one shifts by facewidth/8, 50 px.
     mCanvas1.drawBitmap(photorightblush,crx1-facewidth/7,(float)(cry1-1.6*eyewidth),myRectPaint);
     mCanvas1.drawBitmap(photoleftblush,clx1-facewidth/8,(float)(cly1-1.6*eyewidth),myRectPaint);
   
     myRectPaint.setXfermode(null);	
     checkbitmap= result1;
     image.setImageBitmap(checkbitmap);
}

/**
 * Paints both lips onto a copy of tempbitmap in the given colour. alpha is 0 to 255 and the 5 px
 * blur softens the edges. The result goes to checkbitmap, which stays a preview until confirm
 * copies it into tempbitmap. Without a photo there is nothing to paint on.
 */
public  void paintlipnew(String color,int alpha)
{
	if(tempbitmap==null) return;
	// The lips are painted into a new bitmap of the photo's size, so tempbitmap itself is never
	// written.
	Bitmap result1 = Bitmap.createBitmap(tempbitmap.getWidth(), tempbitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result1);
     // A new paint on each call keeps colour, alpha and blur from carrying over between calls or
     // into myRectPaint.
     Paint lipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
     lipPaint.setStrokeJoin(Paint.Join.ROUND);
     lipPaint.setColor(Color.parseColor(color));
     lipPaint.setStrokeWidth(3.0f);
     lipPaint.setAlpha(alpha);
     // BlurMaskFilter with radius 5 softens the fill edge, and the alpha blends the colour over
     // the lips instead of covering them.
     lipPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
     lipPaint.setStyle(Paint.Style.FILL); 
     Path path = new Path();
     float x=llx1;
     float y=lly1;
     // Worked example with mouth corners (200,500) and (300,500), bottom of mouth (250,530), nose
     // base (250,430) and eyewidth 40: mid is (250,480), and the control points midx1/midy1 and
     // midx2/midy2 are (225,470) and (275,470), raised eyewidth/2 above the corner-to-mid
     // averages.
     float midx = (lbx1+nx1)/2;
     float midy = (lby1+ny1)/2;
     float eye1=eyewidth/2;
     float eye2=eyewidth/4;
     float midx1 = (llx1+midx)/2;
     float midy1 = (lly1+midy)/2-eye1;
     float midx2 = (lrx1+midx)/2;
     float midy2 = (lry1+midy)/2-eye1;
     
     // upper lip: mouth corners curved through the point between bottom lip and nose
     path.moveTo(x, y);
     PointF point1 = new PointF(llx1, lly1);
     PointF point2 = new PointF(lrx1, lry1);
     PointF point3 = new PointF(midx, midy);
     PointF point4 = new PointF(lbx1, lby1);
     PointF point5 = new PointF(midx1, midy1);
     PointF point6 = new PointF(midx2, midy2);
     // Two cubic segments run from the left corner to mid and from mid to the right corner.
     // close() adds the straight edge back to the start, so the filled area lies between the
     // corners' chord and that curve.
     path.cubicTo(point1.x, point1.y, point5.x, point5.y, point3.x, point3.y);
     path.cubicTo(point3.x, point3.y, point6.x, point6.y, point2.x, point2.y);
     path.close();
     
     // The photo must go down before the paths, or it would cover the lip paint.
     canvas.drawBitmap(tempbitmap,0,0,null);
     canvas.drawPath(path, lipPaint);
     
     // lower lip: mouth corners curved below the bottom lip landmark
     Path path1 = new Path();
     path1.moveTo(x, y);
     // The lower lip is a single cubic from corner to corner, pulled down by a control point
     // 0.8*eyewidth below the bottom-of-mouth landmark, y 562 in the example; closing it fills the
     // area between the chord and that curve.
     path1.cubicTo(point1.x, point1.y, point4.x, point4.y+(float)(eyewidth*0.8), point2.x, point2.y);
     path1.close();
    canvas.drawPath(path1, lipPaint);
     
     // Only the preview changes; confirm makes it the committed photo and cancel shows tempbitmap
     // again.
     checkbitmap= result1;
     image.setImageBitmap(checkbitmap);
}

/**
 * Hides every picker and both seek bars and makes the main bar INVISIBLE, so it keeps its space.
 * Every mode, cancel and confirm handler calls it before showing the views its own state needs.
 */
public void visibility()
{
   eyehorizontal.setVisibility(View.GONE);
   blushhorizontal.setVisibility(View.GONE); 
   lipstickhorizontal.setVisibility(View.GONE);
   eyebrowhorizontal.setVisibility(View.GONE);
   eyelashhorizontal.setVisibility(View.GONE);
	necklacehorizontal.setVisibility(View.GONE);
	headsethorizontal.setVisibility(View.GONE);
	bottomrelative.setVisibility(View.INVISIBLE); 
	belowlayout.setVisibility(View.GONE);
	seekbar.setVisibility(View.GONE);
	seekbar2.setVisibility(View.GONE);
}

/**
 * Looks up the 77 tiles into their arrays and makes this activity their click listener, so every
 * tile reaches onClick(View). Tile N goes to index N-1 and tile 0 to index 10, matching the
 * indexes onClick marks. It also gives each of the eight overlay views a MultiTouchListener.
 */
public void layoutimplement()
{
    effectlayout[0]= (RelativeLayout) findViewById(R.id.layouteffect1);
    effectlayout[1]= (RelativeLayout) findViewById(R.id.layouteffect2);
    effectlayout[2]= (RelativeLayout) findViewById(R.id.layouteffect3);
    effectlayout[3]= (RelativeLayout) findViewById(R.id.layouteffect4);
    effectlayout[4]= (RelativeLayout) findViewById(R.id.layouteffect5);
    effectlayout[5]= (RelativeLayout) findViewById(R.id.layouteffect6);
    effectlayout[6]= (RelativeLayout) findViewById(R.id.layouteffect7);
    effectlayout[7]= (RelativeLayout) findViewById(R.id.layouteffect8);
    effectlayout[8]= (RelativeLayout) findViewById(R.id.layouteffect9);
    effectlayout[9]= (RelativeLayout) findViewById(R.id.layouteffect10);
    effectlayout[10]= (RelativeLayout) findViewById(R.id.layouteffect0);
	
    layouteye[0]= (RelativeLayout) findViewById(R.id.layouteye1);
    layouteye[1]= (RelativeLayout) findViewById(R.id.layouteye2);
    layouteye[2]= (RelativeLayout) findViewById(R.id.layouteye3);
    layouteye[3]= (RelativeLayout) findViewById(R.id.layouteye4);
    layouteye[4]= (RelativeLayout) findViewById(R.id.layouteye5);
    layouteye[5]= (RelativeLayout) findViewById(R.id.layouteye6);
    layouteye[6]= (RelativeLayout) findViewById(R.id.layouteye7);
    layouteye[7]= (RelativeLayout) findViewById(R.id.layouteye8);
    layouteye[8]= (RelativeLayout) findViewById(R.id.layouteye9);
    layouteye[9]= (RelativeLayout) findViewById(R.id.layouteye10);
    layouteye[10]= (RelativeLayout) findViewById(R.id.layouteye0);
    
    layoutlipstick[0]= (RelativeLayout) findViewById(R.id.layoutlip1);
    layoutlipstick[1]= (RelativeLayout) findViewById(R.id.layoutlip2);
    layoutlipstick[2]= (RelativeLayout) findViewById(R.id.layoutlip3);
    layoutlipstick[3]= (RelativeLayout) findViewById(R.id.layoutlip4);
    layoutlipstick[4]= (RelativeLayout) findViewById(R.id.layoutlip5);
    layoutlipstick[5]= (RelativeLayout) findViewById(R.id.layoutlip6);
    layoutlipstick[6]= (RelativeLayout) findViewById(R.id.layoutlip7);
    layoutlipstick[7]= (RelativeLayout) findViewById(R.id.layoutlip8);
    layoutlipstick[8]= (RelativeLayout) findViewById(R.id.layoutlip9);
    layoutlipstick[9]= (RelativeLayout) findViewById(R.id.layoutlip10);
    layoutlipstick[10]= (RelativeLayout) findViewById(R.id.layoutlip0);
    
    layouteyebrow[0]= (RelativeLayout) findViewById(R.id.layouteyebrow1);
    layouteyebrow[1]= (RelativeLayout) findViewById(R.id.layouteyebrow2);
    layouteyebrow[2]= (RelativeLayout) findViewById(R.id.layouteyebrow3);
    layouteyebrow[3]= (RelativeLayout) findViewById(R.id.layouteyebrow4);
    layouteyebrow[4]= (RelativeLayout) findViewById(R.id.layouteyebrow5);
    layouteyebrow[5]= (RelativeLayout) findViewById(R.id.layouteyebrow6);
    layouteyebrow[6]= (RelativeLayout) findViewById(R.id.layouteyebrow7);
    layouteyebrow[7]= (RelativeLayout) findViewById(R.id.layouteyebrow8);
    layouteyebrow[8]= (RelativeLayout) findViewById(R.id.layouteyebrow9);
    layouteyebrow[9]= (RelativeLayout) findViewById(R.id.layouteyebrow10);
    layouteyebrow[10]= (RelativeLayout) findViewById(R.id.layouteyebrow0);
    
    layouteyelash[0]= (RelativeLayout) findViewById(R.id.layouteyelash1);
    layouteyelash[1]= (RelativeLayout) findViewById(R.id.layouteyelash2);
    layouteyelash[2]= (RelativeLayout) findViewById(R.id.layouteyelash3);
    layouteyelash[3]= (RelativeLayout) findViewById(R.id.layouteyelash4);
    layouteyelash[4]= (RelativeLayout) findViewById(R.id.layouteyelash5);
    layouteyelash[5]= (RelativeLayout) findViewById(R.id.layouteyelash6);
    layouteyelash[6]= (RelativeLayout) findViewById(R.id.layouteyelash7);
    layouteyelash[7]= (RelativeLayout) findViewById(R.id.layouteyelash8);
    layouteyelash[8]= (RelativeLayout) findViewById(R.id.layouteyelash9);
    layouteyelash[9]= (RelativeLayout) findViewById(R.id.layouteyelash10);
    layouteyelash[10]= (RelativeLayout) findViewById(R.id.layouteyelash0);
    
    layoutnecklace[0]= (RelativeLayout) findViewById(R.id.layoutneck1);
    layoutnecklace[1]= (RelativeLayout) findViewById(R.id.layoutneck2);
    layoutnecklace[2]= (RelativeLayout) findViewById(R.id.layoutneck3);
    layoutnecklace[3]= (RelativeLayout) findViewById(R.id.layoutneck4);
    layoutnecklace[4]= (RelativeLayout) findViewById(R.id.layoutneck5);
    layoutnecklace[5]= (RelativeLayout) findViewById(R.id.layoutneck6);
    layoutnecklace[6]= (RelativeLayout) findViewById(R.id.layoutneck7);
    layoutnecklace[7]= (RelativeLayout) findViewById(R.id.layoutneck8);
    layoutnecklace[8]= (RelativeLayout) findViewById(R.id.layoutneck9);
    layoutnecklace[9]= (RelativeLayout) findViewById(R.id.layoutneck10);
    layoutnecklace[10]= (RelativeLayout) findViewById(R.id.layoutneck0);
    
    layouthead[0]= (RelativeLayout) findViewById(R.id.layouthead1);
    layouthead[1]= (RelativeLayout) findViewById(R.id.layouthead2);
    layouthead[2]= (RelativeLayout) findViewById(R.id.layouthead3);
    layouthead[3]= (RelativeLayout) findViewById(R.id.layouthead4);
    layouthead[4]= (RelativeLayout) findViewById(R.id.layouthead5);
    layouthead[5]= (RelativeLayout) findViewById(R.id.layouthead6);
    layouthead[6]= (RelativeLayout) findViewById(R.id.layouthead7);
    layouthead[7]= (RelativeLayout) findViewById(R.id.layouthead8);
    layouthead[8]= (RelativeLayout) findViewById(R.id.layouthead9);
    layouthead[9]= (RelativeLayout) findViewById(R.id.layouthead10);
    layouthead[10]= (RelativeLayout) findViewById(R.id.layouthead0);
    
    
    effectlayout[0].setOnClickListener(this);
    effectlayout[1].setOnClickListener(this);
    effectlayout[2].setOnClickListener(this);
    effectlayout[3].setOnClickListener(this);
    effectlayout[4].setOnClickListener(this);
    effectlayout[5].setOnClickListener(this);
    effectlayout[6].setOnClickListener(this);
    effectlayout[7].setOnClickListener(this);
    effectlayout[8].setOnClickListener(this);
    effectlayout[9].setOnClickListener(this);
    effectlayout[10].setOnClickListener(this);
    
    layouteyebrow[0].setOnClickListener(this);
    layouteyebrow[1].setOnClickListener(this);
    layouteyebrow[2].setOnClickListener(this);
    layouteyebrow[3].setOnClickListener(this);
    layouteyebrow[4].setOnClickListener(this);
    layouteyebrow[5].setOnClickListener(this);
    layouteyebrow[6].setOnClickListener(this);
    layouteyebrow[7].setOnClickListener(this);
    layouteyebrow[8].setOnClickListener(this);
    layouteyebrow[9].setOnClickListener(this);
    layouteyebrow[10].setOnClickListener(this);
    
    layoutlipstick[0].setOnClickListener(this);
    layoutlipstick[1].setOnClickListener(this);
    layoutlipstick[2].setOnClickListener(this);
    layoutlipstick[3].setOnClickListener(this);
    layoutlipstick[4].setOnClickListener(this);
    layoutlipstick[5].setOnClickListener(this);
    layoutlipstick[6].setOnClickListener(this);
    layoutlipstick[7].setOnClickListener(this);
    layoutlipstick[8].setOnClickListener(this);
    layoutlipstick[9].setOnClickListener(this);
    layoutlipstick[10].setOnClickListener(this);
    
    layouteyelash[0].setOnClickListener(this);
    layouteyelash[1].setOnClickListener(this);
    layouteyelash[2].setOnClickListener(this);
    layouteyelash[3].setOnClickListener(this);
    layouteyelash[4].setOnClickListener(this);
    layouteyelash[5].setOnClickListener(this);
    layouteyelash[6].setOnClickListener(this);
    layouteyelash[7].setOnClickListener(this);
    layouteyelash[8].setOnClickListener(this);
    layouteyelash[9].setOnClickListener(this);
    layouteyelash[10].setOnClickListener(this);
    
    layoutnecklace[0].setOnClickListener(this);
    layoutnecklace[1].setOnClickListener(this);
    layoutnecklace[2].setOnClickListener(this);
    layoutnecklace[3].setOnClickListener(this);
    layoutnecklace[4].setOnClickListener(this);
    layoutnecklace[5].setOnClickListener(this);
    layoutnecklace[6].setOnClickListener(this);
    layoutnecklace[7].setOnClickListener(this);
    layoutnecklace[8].setOnClickListener(this);
    layoutnecklace[9].setOnClickListener(this);
    layoutnecklace[10].setOnClickListener(this);
    
    layouthead[0].setOnClickListener(this);
    layouthead[1].setOnClickListener(this);
    layouthead[2].setOnClickListener(this);
    layouthead[3].setOnClickListener(this);
    layouthead[4].setOnClickListener(this);
    layouthead[5].setOnClickListener(this);
    layouthead[6].setOnClickListener(this);
    layouthead[7].setOnClickListener(this);
    layouthead[8].setOnClickListener(this);
    layouthead[9].setOnClickListener(this);
    layouthead[10].setOnClickListener(this);
   
    layouteye[0].setOnClickListener(this);
    layouteye[1].setOnClickListener(this);
    layouteye[2].setOnClickListener(this);
    layouteye[3].setOnClickListener(this);
    layouteye[4].setOnClickListener(this);
    layouteye[5].setOnClickListener(this);
    layouteye[6].setOnClickListener(this);
    layouteye[7].setOnClickListener(this);
    layouteye[8].setOnClickListener(this);
    layouteye[9].setOnClickListener(this);
    layouteye[10].setOnClickListener(this);
    
    // These listeners stay until the first cancel or confirm detaches them; after that only the
    // mode buttons attach them again, one pair or view per mode.
    lefteye.setOnTouchListener (new MultiTouchListener());  
    righteye.setOnTouchListener (new MultiTouchListener());  
    lefteyebrow.setOnTouchListener (new MultiTouchListener());  
    righteyebrow.setOnTouchListener (new MultiTouchListener());  
    lefteyelash.setOnTouchListener (new MultiTouchListener());  
    righteyelash.setOnTouchListener (new MultiTouchListener());
    necklace.setOnTouchListener (new MultiTouchListener());
    headset.setOnTouchListener (new MultiTouchListener());
}

 /**
  * Returns the smallest sub-bitmap that holds every pixel with non-zero alpha, or null when there
  * is none. It reads every pixel through getPixel, so a 1000x1000 snapshot costs a million calls.
  * Example: a 100x100 bitmap whose only visible pixels span x 10 to 19 and y 5 to 9 yields the
  * 10x5 region starting at (10,5).
  */
 public Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
 {
     int minX = sourceBitmap.getWidth();
     int minY = sourceBitmap.getHeight();
     // minX and minY start past the last pixel and maxX and maxY at -1, so the first visible pixel
     // pulls all four into range.
     int maxX = -1;
     int maxY = -1;
     for(int y = 0; y < sourceBitmap.getHeight(); y++)
     {
         for(int x = 0; x < sourceBitmap.getWidth(); x++)
         {
             // The top byte of the ARGB int is alpha; the mask strips the sign extension that the
             // shift brings in for opaque pixels.
             int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
             if(alpha > 0)   // pixel is not 100% transparent
             {
                 if(x < minX)
                     minX = x;
                 if(x > maxX)
                     maxX = x;
                 if(y < minY)
                     minY = y;
                 if(y > maxY)
                     maxY = y;
             }
         }
     }
     // With no visible pixel max stays below min. Otherwise the crop size adds 1 because both
     // bounds are inclusive, for example 19 - 10 + 1 = 10 columns.
     if((maxX < minX) || (maxY < minY))
         return null; // Bitmap is entirely transparent

     // crop bitmap to non-transparent area and return:
     return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
 }




/**
 * Saves the composed view (photo plus overlays) as a JPEG and has the media scanner register it.
 */
public class SaveTask extends AsyncTask<Void, Void, Void>
{   Bitmap bitmap;
	/**
	 * Holds the written file, or null after a failed write, which onPostExecute checks before
	 * reporting success.
	 */
	File filenew1;
	String fotoname;
@Override
protected void onPreExecute() {
	super.onPreExecute();
	progress.show();
			progress.setCancelable(false);
			imagerelative.setDrawingCacheEnabled(true);
			bitmap=Bitmap.createBitmap(imagerelative.getDrawingCache());
			imagerelative.setDrawingCacheEnabled(false);
}

@Override
protected Void doInBackground(Void... params) {

	bitmap=CropBitmapTransparency(bitmap);
	String root = Environment.getExternalStorageDirectory().toString();
	File newDir = new File(root+"/BeautyCam");
	if (!newDir.exists())
	{
	// mkdir creates only this one level, so the storage root must already exist.
	newDir.mkdir();
	}

	fotoname="Image"+System.currentTimeMillis()+".jpg";
	filenew1=new File(newDir,fotoname);
	// try-with-resources closes the stream on both paths before the catch removes a partial file.
	try(FileOutputStream out = new FileOutputStream(filenew1)){
	// A false return from compress is turned into an exception so that case also reaches the
	// cleanup below.
	if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("JPEG not written");
	out.flush();
	}catch(Exception e)
{
	// A file that could not be written is neither kept nor reported as saved.
	filenew1.delete();
	filenew1=null;
}

return null;
}


@Override
protected void onPostExecute(Void result) {
	// Back on the UI thread: the dialog is dismissed first, then a toast reports the outcome.
	super.onPostExecute(result);
	if(progress.isShowing()) 
	{
		 progress.dismiss();
	}
	if(filenew1==null)
	{
		Toast.makeText(getApplicationContext(),"Image could not be saved",Toast.LENGTH_SHORT).show();
		return;
	}
	Toast t1= Toast.makeText(getApplicationContext(),"saved",Toast.LENGTH_SHORT);
	t1.show();
	// The media scanner registers the file with MediaStore so that gallery apps list the new image.
	MediaScannerConnection.scanFile(getApplicationContext(), new String[] { filenew1.getPath() }, null, null);
	// notifyChange tells observers registered for this file URI that its content changed.
	getApplication().getContentResolver().notifyChange(Uri.parse("file://"+filenew1.getPath()), null);

}


}
}
