/*
 * Shows a live selfie preview whose frames are turned into a blurred, mask-shaped background
 * image, and saves a rotated still when the shutter is tapped. The surface callbacks open camera
 * id 1 and attach previewCallback, which stores each frame as an NV21 YuvImage. When no pass is
 * running, it starts a backasync pass that crops the frame to JPEG, rotates it by its EXIF tag or
 * a per-camera default, blurs it with RenderScript and cuts it to the current mask bitmap before
 * showing it. Overlay taps pick one of 25 masks and a matching glow image, the seek bar sets the
 * static blur radius, and the switch button swaps between the back and front cameras. The flags
 * checktask and acheck and the static front_cam tie the UI thread, the preview callback and the
 * background task together. A capture snapshots the layout into bitmapmain, then TakePic rotates
 * the JPEG, keeps a mask-sized copy in savedBitmap and opens the Display activity.
 */
package com.BridaRix.BeautyCamSelfieCameraEditor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Face;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.Camera.Size;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class SelfieCamera extends Activity implements
		SurfaceHolder.Callback,OnClickListener {
	SurfaceView surface;
	SurfaceHolder holder;
	/**
	 * bit holds the current mask. It is set from drawable b1 in onCreate and replaced on each
	 * overlay tap, fitted to the screen by resize, read by every background pass, and its size is
	 * kept in w1 and h1.
	 */
	Bitmap bitmap,bit;
	/**
	 * Snapshot of the main layout's drawing, taken on each shutter tap just before takePicture.
	 * Being static, it outlives this activity instance.
	 */
	public static Bitmap bitmapmain;
	ImageView backgroundimage,filter,flash,cameraswitch,click;
	/**
	 * JPEG bytes of the cropped frame, set and cleared within one background pass.
	 */
	byte[] byt;
	/**
	 * The open camera. It is null before surfaceCreated and after it fails, which the surface
	 * callbacks check before using it.
	 */
	Camera camera;
	/**
	 * height and width are screen pixels, w and h the preview size, wi and hi the crop taken from
	 * each frame, w1 and h1 the current mask size, imw and imh a copy of that size, and icheck the
	 * cached EXIF orientation applied to frames.
	 */
	int height,width,w,h,w1,h1,imw,imh,icheck=0,wi,hi;
	RelativeLayout main;
	SeekBar seekbar;
	HorizontalScrollView glowhorizontal;
	/**
	 * checktask is true while a background pass runs. acheck asks the next frame and pass to
	 * recompute the crop and the orientation, and it is set again in onResume and on each camera
	 * switch.
	 */
	boolean checktask=false,acheck=true;
	/**
	 * Holds the 25 thumbnail views; index i selects mask drawable b(i+1) and glow[i] in onClick.
	 */
	ImageView[] overlays = new ImageView[25];
	ImageView overlayimage;
	backasync backa;
	YuvImage yuv_image;
	/**
	 * flashcheck true means the next flash tap turns the torch on. The switch button resets it to
	 * true.
	 */
	boolean ready = true,flashcheck=true;
	String filename;
	/**
	 * File paths from the DCIM/Camera image bucket, filled by getCameraImages in onCreate.
	 */
	List<String> image;
	/**
	 * Blur works on a frame scaled by this factor, so a 1080×1440 frame is blurred at 216×288. The
	 * composite step then scales it back up to the mask size.
	 */
	private static float BITMAP_SCALE = 0.2f;
	/**
	 * Radius passed to ScriptIntrinsicBlur. The seek bar keeps it between 1 and 25, because
	 * setRadius needs a value above 0 and at most 25.
	 */
	private static float BLUR_RADIUS = 15f;
    boolean ispreview = true,glow1=true;
    /**
     * Glow drawables, index-aligned with overlays, so thumbnail i shows glow[i] through
     * setoverlay.
     */
    int[]glow={R.drawable.big1,R.drawable.big2,R.drawable.big3,R.drawable.big4,R.drawable.big5,R.drawable.big6,R.drawable.big7,R.drawable.big8,R.drawable.big9,R.drawable.big10,R.drawable.big11,R.drawable.big12,R.drawable.big13,R.drawable.big14,R.drawable.big15,R.drawable.big16,R.drawable.big17,R.drawable.big18,R.drawable.big19,R.drawable.big20,R.drawable.big21,R.drawable.big22,R.drawable.big23,
    		                            R.drawable.big24,R.drawable.big25};
    /**
     * Static so that the static rotate can read it. It is true while camera id 1 or the
     * front-facing camera is open, and false after switching to the back camera.
     */
    static boolean front_cam=true;
    /**
     * Set to the running instance in onCreate.
     */
    static SelfieCamera selfiecam;
    /**
     * External storage path plus DCIM/Camera, computed once when the class loads.
     */
    public static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    /**
     * Computed at class load through getBucketId, so it relies on CAMERA_IMAGE_BUCKET_NAME being
     * declared, and so initialised, above it.
     */
    public static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);
    
    
    /**
     * Rotated capture scaled to the mask size w1×h1, assigned in TakePic before the next activity
     * starts.
     */
    static Bitmap savedBitmap;
	/**
	 * Turns a folder path into the value compared with MediaStore's BUCKET_ID column: the
	 * lowercased path's String.hashCode written as decimal text, which may be negative.
	 */
	@SuppressLint("DefaultLocale")
	public static String getBucketId(String cameraImageBucketName) {
		return String.valueOf(cameraImageBucketName.toLowerCase().hashCode());
	}
	/**
	 * Builds the UI, loads the default mask and its size, and wires every listener. The mask size
	 * must be known before the surface exists, because surfaceChanged sizes the preview from w1.
	 * The camera itself is opened later, in surfaceCreated.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfie_camera);
		
		main=(RelativeLayout)findViewById(R.id.main);
		seekbar=(SeekBar)findViewById(R.id.seekbar);
		// Progress maps directly to BLUR_RADIUS, so 25 is the top radius and 15 matches the
		// field's starting value.
		seekbar.setMax(25);
		seekbar.setProgress(15);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    // These screen sizes are the limits used by resize and by the preview crop in
	    // onPreviewFrame.
	    height = displaymetrics.heightPixels;
	    width = displaymetrics.widthPixels;
	    
	    // Mask b1 is the default. Its fitted size w1×h1 has to be set here, before surfaceChanged
	    // runs.
	    bit=BitmapFactory.decodeResource(getResources(), R.drawable.b1);
	    bit=resize(bit);
	    w1=bit.getWidth();h1=bit.getHeight();
	    // This task is never executed; it only keeps backa non-null until onPreviewFrame replaces
	    // it with each new pass.
	    backa=new backasync();
	    
	    LinearLayout back=(LinearLayout)findViewById(R.id.back);
	    back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a running pass is cancelled; its onCancelled then clears checktask.
				if(checktask)
				{
					backa.cancel(true);
				}
				finish();
			}
		});
	    backgroundimage=(ImageView)findViewById(R.id.backgroundimage);
	    
	    selfiecam=this;
		filter=(ImageView)findViewById(R.id.filter);
		flash=(ImageView)findViewById(R.id.flash);
		cameraswitch=(ImageView)findViewById(R.id.cameraswitch);
		click=(ImageView)findViewById(R.id.click);
		glowhorizontal=(HorizontalScrollView)findViewById(R.id.glowhorizontal);
		
		overlayimage=(ImageView)findViewById(R.id.overlayimage);
		
		// Each view is stored at index i, which matches case overlay(i+1) in onClick and glow[i].
		overlays[0]=(ImageView)findViewById(R.id.overlay1);
		overlays[1]=(ImageView)findViewById(R.id.overlay2);
		overlays[2]=(ImageView)findViewById(R.id.overlay3);
		overlays[3]=(ImageView)findViewById(R.id.overlay4);
		overlays[4]=(ImageView)findViewById(R.id.overlay5);
		overlays[5]=(ImageView)findViewById(R.id.overlay6);
		overlays[6]=(ImageView)findViewById(R.id.overlay7);
		overlays[7]=(ImageView)findViewById(R.id.overlay8);
		overlays[8]=(ImageView)findViewById(R.id.overlay9);
		overlays[9]=(ImageView)findViewById(R.id.overlay10);
		overlays[10]=(ImageView)findViewById(R.id.overlay11);
		overlays[11]=(ImageView)findViewById(R.id.overlay12);
		overlays[12]=(ImageView)findViewById(R.id.overlay13);
		overlays[13]=(ImageView)findViewById(R.id.overlay14);
		overlays[14]=(ImageView)findViewById(R.id.overlay15);
		overlays[15]=(ImageView)findViewById(R.id.overlay16);
		overlays[16]=(ImageView)findViewById(R.id.overlay17);
		overlays[17]=(ImageView)findViewById(R.id.overlay18);
		overlays[18]=(ImageView)findViewById(R.id.overlay19);
		overlays[19]=(ImageView)findViewById(R.id.overlay20);
		overlays[20]=(ImageView)findViewById(R.id.overlay21);
		overlays[21]=(ImageView)findViewById(R.id.overlay22);
		overlays[22]=(ImageView)findViewById(R.id.overlay23);
		overlays[23]=(ImageView)findViewById(R.id.overlay24);
		overlays[24]=(ImageView)findViewById(R.id.overlay25);
		
		// All 25 thumbnails share this activity's onClick, which tells them apart by view id.
		overlays[0].setOnClickListener(this);
		overlays[1].setOnClickListener(this);
		overlays[2].setOnClickListener(this);
		overlays[3].setOnClickListener(this);
		overlays[4].setOnClickListener(this);
		overlays[5].setOnClickListener(this);
		overlays[6].setOnClickListener(this);
		overlays[7].setOnClickListener(this);
		overlays[8].setOnClickListener(this);
		overlays[9].setOnClickListener(this);
		overlays[10].setOnClickListener(this);
		overlays[11].setOnClickListener(this);
		overlays[12].setOnClickListener(this);
		overlays[13].setOnClickListener(this);
		overlays[14].setOnClickListener(this);
		overlays[15].setOnClickListener(this);
		overlays[16].setOnClickListener(this);
		overlays[17].setOnClickListener(this);
		overlays[18].setOnClickListener(this);
		overlays[19].setOnClickListener(this);
		overlays[20].setOnClickListener(this);
		overlays[21].setOnClickListener(this);
		overlays[22].setOnClickListener(this);
		overlays[23].setOnClickListener(this);
		overlays[24].setOnClickListener(this);
		
		surface = (SurfaceView) findViewById(R.id.surface);
		holder = surface.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		
		image = new ArrayList<String>();
		if(!image.isEmpty()){
			image.clear();
		}
		 // Each entry is a file path taken from the DATA column of the MediaStore query.
		 image = getCameraImages(this);
		
		
		filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// glow1 true means the glow strip is hidden, so each tap flips between showing and
				// hiding it.
				if(glow1){
					glow1=false;
					glowhorizontal.setVisibility(View.VISIBLE);
				}
				else{
					glow1=true;
					glowhorizontal.setVisibility(View.GONE);
				}
			}
		});

		flash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// When flashcheck is true the torch mode is applied, otherwise flash off, and
					// the preview is restarted each time. Any exception from the parameter calls
					// is caught and reported with a toast.
					if(flashcheck)
					{
						flash.setImageDrawable(getResources().getDrawable(R.drawable.focus));
				        flashcheck=false;
						Camera.Parameters p = camera.getParameters();
						p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						camera.setParameters(p);
						camera.startPreview();
					}
					else
					{
						flash.setImageDrawable(getResources().getDrawable(R.drawable.focus));
				        flashcheck=true;
						Camera.Parameters p = camera.getParameters();
						p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(p);
						camera.startPreview();
					}
				}
				catch(final Exception exception)
				{
					flash.setImageDrawable(getResources().getDrawable(R.drawable.focus));
				    Toast.makeText(getApplicationContext(), "Flash not support on front camera", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The layout is drawn into the cache before takePicture, so bitmapmain holds the
				// main view as it looked at the tap. The cache is then turned off again.
				main.setDrawingCacheEnabled(true);
				bitmapmain=Bitmap.createBitmap(main.getDrawingCache());
				main.setDrawingCacheEnabled(false); 
				// Only the JPEG callback is given; no shutter or raw callback is requested.
				camera.takePicture(null, null, new TakePic(getApplicationContext()));
			}
		});
		
		cameraswitch.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.GINGERBREAD)
			@Override
			public void onClick(View v) {
				// acheck makes the next frame recompute the crop and the next pass reread EXIF for
				// the new camera. flashcheck is reset so the next flash tap turns the torch on.
				acheck=true;
				flashcheck=true;
				// While the front camera is in use, the back camera is opened and the flag then
				// becomes false.
				if(front_cam)
					{

						// The preview callback is detached before release, so no frame reaches a
						// released camera. The new camera then gets the same holder, rotation and
						// callback as in surfaceCreated.
						camera.setPreviewCallback(null);
						camera.stopPreview();
						camera.release();
						camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
						try {
							camera.setPreviewDisplay(holder);
						} catch (IOException e) {
							e.printStackTrace();
						}
						camera.setDisplayOrientation(90);
						camera.startPreview();
						camera.setPreviewCallback(previewCallback);
						
					
						front_cam=false;
					}
				else{
					acheck=true;
					
					
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					try {
						camera.setPreviewDisplay(holder);
					} catch (IOException e) {
						e.printStackTrace();
					}
					camera.setDisplayOrientation(90);
					camera.startPreview();
					camera.setPreviewCallback(previewCallback);
					front_cam=true;
				}
			}
		});
		
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The blur accepts no radius of 0, so progress 0 is pushed back to 1. That
				// setProgress call fires this listener again with progress 1.
				if(progress==0)
				{
					seekbar.setProgress(1);
					BLUR_RADIUS=1f;
				}
				else
					BLUR_RADIUS=progress;
			}
		});
		
		new FaceDetectionListener() {

		    @Override
		    public void onFaceDetection(Face[] faces, Camera camera) {

		    	 Log.d("TAG", "Face detected.");
			        Face[] face = new Face[3];
			        Log.d("TAG", face.length + " face(s) detected.");
			        Rect rect = face[0].rect;
			        Log.d("TAG", "width: " + rect.width());
			        Log.d("TAG", "height: " + rect.height());
		    }
		};
		
	}

	/**
	 * Opens camera id 1, attaches it to the new surface with a 90-degree display rotation, and
	 * installs previewCallback so that frames start feeding the background passes.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera=Camera.open(1);
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			camera.startPreview();
			camera.setPreviewCallback(previewCallback);
		} catch (Exception exception) {
			exception.printStackTrace();
			// Without a camera nothing on this screen works, so the user is told and it closes.
			if(camera!=null) camera.release();
			camera=null;
			Toast.makeText(getApplicationContext(), "Camera is not available", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The preview surface is made square, using the mask's width for both sides. imw and imh
		// record the mask size. Nothing is set up when the camera could not be opened.
		if(camera==null) return;
		Camera.Parameters p = camera.getParameters();
		surface.getLayoutParams().width=w1;
		surface.getLayoutParams().height=w1;
		imh=h1;imw=w1;
		
		// Each surface change shows glow[0], scaled to the current mask size w1×h1.
		setoverlay(0);
	    
		// The parameters are written back unchanged before the preview restarts on this holder.
		camera.setParameters(p);
		try {
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The callback is cleared before release, so no frame is delivered after the camera is
		// freed.
		if(camera==null) return;
		camera.setPreviewCallback(null);
		camera.release();
	}
	
	private void stop_camera() {
		camera.stopPreview();
		camera.release();
	}
	
	/**
	 * Rotates the bitmap by degree and, while front_cam is true, also mirrors it horizontally.
	 * front_cam is true while the camera opened as id 1 or CAMERA_FACING_FRONT is in use, so the
	 * mirror applies to that camera's images.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degree) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(degree);
		if(front_cam)
		{
			mtx.postScale(-1f, 1f);
		}
		// createBitmap applies the matrix to the whole bitmap with filtering. A 90- or 270-degree
		// turn swaps the sides, so 640×480 becomes 480×640.
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	}
	
	/**
	 * front_cam is reset here because surfaceCreated always reopens camera id 1, the one that the
	 * true state stands for.
	 */
	@Override
	protected void onResume() {
		front_cam=true;
		acheck=true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops a running pass when the screen leaves. The camera is released separately, in
		// surfaceDestroyed.
		if(checktask)
		{
			backa.cancel(true);
		}
	}

	/**
	 * Runs for every preview frame of whichever camera is open. It sizes the crop when acheck is
	 * set and hands the newest frame to the background pass.
	 */
	private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera cam) {
			
			// crop size is computed once per camera (re)start
			if(acheck)
			{
			Size previewSize = cam.getParameters().getPreviewSize();
			w=previewSize.width;h=previewSize.height;
			// The crop limits are the screen width and the screen height less 200 pixels. The
			// first and last branches aim for a crop 50 pixels narrower than the screen, the
			// middle one for the full height limit.
			int wr=width;
			int hr=height-200;
			float rat1=w/h;
			float rat2=h/w;
			if(w>wr)
			{
				wi=wr-50;
				hi=(int)(w*rat2);
			}
			else if(h>hr)
			{
				hi=hr;
				wi=(int)(h*rat1);
			}
			else{
				wi=wr-50;
				hi=(int)(w*rat2);
			}
			
			// If either side comes out zero or negative, each side falls back to the preview side,
			// capped at the same limits. For a 640×480 preview on a 1080×1920 screen the branches
			// above leave hi at 0, and this block then gives 640×480.
			if(wi<=0 || hi<=0)
			{
				if(w>width){wi=width-50;}else{wi=w;}
				if(h>(height-200)){hi=height-200;}else{hi=h;}
			}
			
			}
			// Each preview frame replaces the shared YUV frame. A new background pass starts only
			// when none is running, because checktask stays true until onPostExecute or
			// onCancelled. Frames that arrive during a pass are overwritten, so only the newest one
			// is ever processed. The running pass is kept in backa, so that back and onPause cancel
			// it.
			yuv_image = new YuvImage(data, ImageFormat.NV21, w, h, null); 	
    			if(!checktask)
    			{
    				backa=new backasync();
    				backa.execute();
    			}
			
		}
	};

	/**
	 * Each overlay thumbnail loads its mask drawable, fits it to the screen with resize, records
	 * its size in w1 and h1, and shows the glow image of the same index. The next background pass
	 * composites with the new bit, while the preview surface keeps the size set in surfaceChanged.
	 */
	@Override
	public void onClick(View v) {
		// Ids other than the 25 overlays match no case and have no effect.
		switch(v.getId()){
		
		case R.id.overlay1:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b1);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(0);
			break;
		case R.id.overlay2:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b2);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(1);
			break;
		case R.id.overlay3:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b3);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(2);
			break;
		case R.id.overlay4:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b4);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(3);
			break;
		case R.id.overlay5:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b5);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(4);
			break;
		case R.id.overlay6:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b6);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(5);
			break;
		case R.id.overlay7:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b7);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(6);
			break;
		case R.id.overlay8:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b8);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(7);
			break;
		case R.id.overlay9:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b9);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(8);
			break;
		case R.id.overlay10:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b10);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(9);
			break;
		case R.id.overlay11:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b11);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(10);
			break;
		case R.id.overlay12:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b12);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(11);
			break;
		case R.id.overlay13:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b13);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(12);
			break;
		case R.id.overlay14:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b14);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(13);
			break;
		case R.id.overlay15:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b15);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(14);
			break;
		case R.id.overlay16:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b16);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(15);
			break;
		case R.id.overlay17:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b17);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(16);
			break;
		case R.id.overlay18:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b18);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(17);
			break;
		case R.id.overlay19:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b19);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(18);
			break;
		case R.id.overlay20:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b20);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(19);
			break;
		case R.id.overlay21:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b21);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(20);
			break;
		case R.id.overlay22:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b22);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(21);
			break;
		case R.id.overlay23:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b23);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(22);
			break;
		case R.id.overlay24:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b24);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(23);
			break;
		case R.id.overlay25:
			bit=BitmapFactory.decodeResource(getResources(), R.drawable.b25);
			bit=resize(bit);
			w1=bit.getWidth();h1=bit.getHeight();
			setoverlay(24);
			break;
		}
		
	}
	
	
	/**
	 * One background pass that turns the latest preview frame into the blurred, mask-shaped image
	 * shown in backgroundimage. An AsyncTask runs only once, so onPreviewFrame creates a new
	 * instance for each pass.
	 */
	public class backasync extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Result of the pass. It is handed to the view in onPostExecute and then dropped.
		 */
		Bitmap bitmap1;
		Rect rect=null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This flag is set as the task starts, on the UI thread, and cleared in onPostExecute
			// or onCancelled. While it is true, onPreviewFrame starts no new task, and the back
			// button and onPause cancel the running one.
			checktask=true;
		}
		@Override
		protected Void doInBackground(Void... params) {
				// Crops from the frame's top-left corner to wi×hi and encodes the crop as JPEG at
				// quality 60, because BitmapFactory can decode JPEG but not the raw NV21 frame.
				rect = new Rect(0, 0, wi, hi); 
				
				ByteArrayOutputStream output_stream = new ByteArrayOutputStream(); 
				yuv_image.compressToJpeg(rect, 60, output_stream); 
				byt = output_stream.toByteArray();
				
				bitmap1=BitmapFactory.decodeByteArray(byt, 0, byt.length);
				
				// Clears the shared frame after use; onPreviewFrame stores a new one for later
				// passes.
				yuv_image=null;
				
				// The EXIF orientation is read only on the first pass after a camera start or
				// switch, and is cached in icheck. acheck is cleared here, so later passes skip
				// the read.
				if(acheck)
					{
					acheck=false;
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(new ByteArrayInputStream(byt));
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.d("EXIF value", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
					// Tag value 6 maps to 90 degrees, 8 to 270, 3 to 180, and 0 keeps icheck at 0.
					// Any other value leaves icheck as it was.
					if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")){icheck=6;}
					else if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")){icheck=8;}
					else if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")){icheck=3;}
					else if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("0")){icheck=0;}
					}
				
				// icheck 0 uses the camera default turn: 270 degrees while front_cam is true, and
				// 90 otherwise.
				if(icheck==6)
				{
					bitmap1=rotate(bitmap1,90);
				}
				else if(icheck==8)
				{
					bitmap1=rotate(bitmap1,270);
				}
				else if(icheck==3)
				{
					bitmap1=rotate(bitmap1,180);
				}				
				else if(icheck==0) 
				{
					if(front_cam)
					{
						bitmap1=rotate(bitmap1,270);
					}
					else
					{
						bitmap1=rotate(bitmap1,90);
					}
				}
				byt=null;
	     		// The blur runs on a fifth-size copy. compositeBitmapWithMask then scales it up to
	     		// bit's size and keeps only the mask's opaque area.
	     		bitmap1=compositeBitmapWithMask(blur(SelfieCamera.this, bitmap1),bit);
	     				if (isCancelled()) {}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			checktask=false;
			backgroundimage.setImageBitmap(bitmap1);
			bitmap1=null;
		}

		/** A cancelled pass lets the next preview frame start a new one. */
		@Override
		protected void onCancelled() {
			checktask=false;
		}
	
	}
	
/**
 * Keeps the pixels of original only where mask is opaque. DST_IN multiplies the already drawn
 * image by the mask's alpha. The source is first scaled to the mask's size, so the result is
 * always mask-sized. For example, a 200×160 blurred frame with a 900×900 mask gives a
 * 900×900 result.
 */
public Bitmap compositeBitmapWithMask(Bitmap original, Bitmap mask)
{
	Bitmap result;
	
	int w = mask.getWidth(); 
	int h = mask.getHeight();
	original = Bitmap.createScaledBitmap(original, w, h, true);
	result = Bitmap.createBitmap(w, h, Config.ARGB_8888);
	Canvas mCanvas = new Canvas(result);
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
	mCanvas.drawBitmap(original, 0, 0, null);
	mCanvas.drawBitmap(mask, 0,0, paint);
	paint.setXfermode(null);
	return result;
}

/**
 * Shows glow drawable index, which must be 0 to 24 to fit glow, stretched to the current mask size
 * w1×h1 so it lines up with the masked background, and makes the overlay view visible.
 */
public void setoverlay(int index){
	Bitmap overlay=BitmapFactory.decodeResource(getResources(), glow[index]);
	overlay = Bitmap.createScaledBitmap(overlay, w1, h1, true);
	overlayimage.setVisibility(View.VISIBLE);
	overlayimage.setImageBitmap(overlay);
}

/**
 * Queries external image media for rows whose BUCKET_ID equals the DCIM/Camera bucket id and
 * returns their DATA file paths in cursor order. No matching rows give an empty list, and the
 * cursor is closed before returning.
 */
public static ArrayList<String> getCameraImages(Context context) {
	final String[] projection = { MediaStore.Images.Media.DATA };
	final String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
	final String[] selectionArgs = { CAMERA_IMAGE_BUCKET_ID };
	final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
	ArrayList<String> result = new ArrayList<String>(cursor.getCount());
	if (cursor.moveToFirst()) {
	    final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    do {
	        final String data = cursor.getString(dataColumn);
	        result.add(data);
	    } while (cursor.moveToNext());
	}
	cursor.close();
	return result;
}

/**
 * Receives the captured JPEG. It keeps the application context given by the shutter handler and
 * uses it for the toast when the folder cannot be made.
 */
public class TakePic implements Camera.PictureCallback 
{
    private final Context context;
    public TakePic(Context context)
           {
               this.context = context;
           }

    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
    	String imgcapmessage = "";
    	// Pictures go to a BeautyCamera folder under the public DCIM directory. When that folder
    	// is missing and cannot be made, only a toast is shown, and no next screen is opened.
    	File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    	File pictureFileDir = new File(sdDir, "/BeautyCamera");

    	if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
    		Log.d("", "Can't create directory to save image.");
    		imgcapmessage = "Can't create directory to save image.";
    		Toast.makeText(context, imgcapmessage, Toast.LENGTH_LONG).show();
    		pictureFileDir.mkdir();
    	} else {
    		// The file name is fixed, so every capture uses the same path in filename.
    		String photoFile = "Image.jpg";
    		filename= pictureFileDir.getPath() + File.separator + photoFile;
    		File pictureFile = new File(filename);
    		try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
    			Options options = new BitmapFactory.Options(); 
    		      options.inPreferredConfig = Bitmap.Config.RGB_565; 
    			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);	
    			// The orientation tag is read from the shot's own JPEG bytes. The branches below
    			// follow the EXIF values: 6 means a 90-degree turn, 8 means 270, and 3 means 180. A
    			// value of 0 uses the camera-dependent default turn.
    			ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
    			Log.d("EXIF value", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
					if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")){
						bitmap=rotate(bitmap,90);}
					else if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")){
						bitmap=rotate(bitmap,270);}
					else if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")){
						bitmap=rotate(bitmap,180);}
					else if(exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("0")){
						if(front_cam)
						{
							bitmap=rotate(bitmap,270);
						}
						else
						{
							bitmap=rotate(bitmap,90);
						}
							}
					
					// savedBitmap gets the rotated capture fitted to the screen by resize, then
					// stretched to the mask size w1×h1, the same size as the masked background.
					savedBitmap = bitmap;
					savedBitmap=resize(savedBitmap);
					savedBitmap = Bitmap.createScaledBitmap(savedBitmap, w1, h1, true);
					
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
    			
    			fos.write(data);
    			fos.close();
    			
    			if (pictureFile.exists()) {
    				pictureFile.delete ();		
    			}
    			
    			// savedBitmap is already set when Display starts, and this activity finishes right
    			// after.
    			Intent i=new Intent(SelfieCamera.this, Display.class);
    			startActivity(i);
    			
    			finish();
    		} catch (final Exception exception) {
    			exception.printStackTrace();
    			 imgcapmessage = "Exception Happen" + exception.toString();
    			 Toast.makeText(getApplicationContext(), imgcapmessage, Toast.LENGTH_SHORT).show();
    		} 
    	}
    }

	
 }

/**
 * Stretches bmp to exactly newWidth×newHeight with a scale matrix and no filtering, ignoring
 * aspect. Height comes first in the arguments, so (bmp, 300, 100) on a 400×200 bitmap gives 100
 * wide by 300 tall.
 */
public Bitmap get_Resized_Bitmap(Bitmap bmp, int newHeight, int newWidth) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
        bmp, 0, 0, width, height, matrix, false);
        return resizedBitmap;
} 


/**
 * Fits a bitmap to the screen with its aspect ratio kept, within the screen width and the screen
 * height less 120. When the bitmap is wider than the screen, or fits both ways, its width becomes
 * the screen width. Only a bitmap that fits the width but is too tall is clamped to the height
 * limit instead.
 */
public Bitmap resize(Bitmap bitmap)
{
   Bitmap photo;
   float wd=bitmap.getWidth();
   float he=bitmap.getHeight();
   float wr=width;
   float hr=height-120;
   float rat1=wd/he;
   float rat2=he/wd;
			// On a 1080×1920 screen (limits 1080×1800), a 600×800 mask takes the last branch and
			// becomes 1080×1440, while a 900×2400 one takes the middle branch and becomes
			// 675×1800.
			if(wd>wr)
			{
				wd=wr;
				he=wd*rat2;
			}
			else if(he>hr)
			{
				he=hr;
				wd=he*rat1;
			}
			else{
				wd=wr;
				he=wd*rat2;
			}
			// The casts truncate the sizes, and filter false gives nearest-neighbour scaling.
			photo = Bitmap.createScaledBitmap(bitmap, (int)wd, (int)he, false);
   return photo;
 }

/**
 * Downscales by BITMAP_SCALE, applies RenderScript's intrinsic Gaussian blur at BLUR_RADIUS, and
 * returns the small blurred bitmap rather than one of the original size.
 */
@SuppressLint("NewApi") 
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public static Bitmap blur(Context context, Bitmap image) {
    // Math.round sets the reduced sides, so a 720×960 frame becomes 144×192.
    int width = Math.round(image.getWidth() * BITMAP_SCALE);
    int height = Math.round(image.getHeight() * BITMAP_SCALE);

    Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
    Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

    RenderScript rs = RenderScript.create(context);
    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
    Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
    // The static BLUR_RADIUS is read at call time, so a seek bar change takes effect on the next
    // pass.
    theIntrinsic.setRadius(BLUR_RADIUS);
    theIntrinsic.setInput(tmpIn);
    theIntrinsic.forEach(tmpOut);
    tmpOut.copyTo(outputBitmap);
    // Each call makes its own RenderScript context, so it and its objects are freed here.
    tmpIn.destroy();
    tmpOut.destroy();
    theIntrinsic.destroy();
    rs.destroy();

    return outputBitmap;
}


}
