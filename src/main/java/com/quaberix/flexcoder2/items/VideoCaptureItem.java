/*
 * Page item that gets a video file from the camera or the gallery and exposes its path as a
 * property. chooseSource stores the action to notify and then acts on the flags. With both sources
 * enabled it shows a list dialog that CaptureResultCallback handles; with one it goes straight to
 * that source. acceptUri takes the resulting URI and checks the file size against maxSizeKb. It
 * then either stores the path and fires onSuccess, or fires onError and shows the size. The source
 * flags, labels and duration limit are saved by toXml and loaded by readXml, and can also be read
 * and written as properties.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.quaberix.flexcoder2.actions.VideoCaptureSourceAction;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.ConfigLoader;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class VideoCaptureItem extends ItemBase {

	/**
	 * Path of the accepted video, null until acceptUri accepts a file or DATA is written; while it
	 * is null or empty, reads of DATA return an empty string.
	 */
	private String filePath=null;
	
	/**
	 * Limit in kilobytes: 100*1024 = 102400 KB, and acceptUri multiplies by 1024 again, giving
	 * 104857600 bytes.
	 */
	public int maxSizeKb=100*1024;
	/**
	 * Kept as text and passed unchanged to recordVideo; XML and the properties carry it as a
	 * string.
	 */
	public String durationLimit="10";
	
	
	/**
	 * The two flags choose chooseSource's path: both set shows the dialog, one set goes straight
	 * to that source, and neither set starts nothing.
	 */
	public Boolean useCamera=true;
	/**
	 * Labels for the dialog entries, camera first and gallery second.
	 */
	public String cameraString="";
	
	public Boolean useGallery=false;
	public String galleryString="";
	
	
	/**
	 * Set by chooseSource; acceptUri fires onSuccess or onError on it and skips the event when it
	 * is null.
	 */
	public VideoCaptureSourceAction listener;
	
	/**
	 * Same object as this; the activity calls and CaptureResultCallback receive it.
	 */
	VideoCaptureItem self;
	
	public VideoCaptureItem(Context context,PageLayout parentlayout,int index)
	{
		super(context, parentlayout,index);
		
		typeName=TYPE_VIDEO_RECORD;
		self=this;
		
		setSize(DynamicActivity.instance.getScreenWidth(), -2);
	}
	
	// registers the file as an attachment and returns its prefixed key
	private String registerFilePath()
	{
		if(filePath==null || filePath.compareTo("")==0)
		{
			return "";
		}
		
		ConfigLoader cl=ConfigLoader.getInstance();
		// The key is the path with a "[*!" prefix: "/sdcard/a.mp4" gives "[*!/sdcard/a.mp4". Each
		// read of DATA adds it again.
		cl.addAttachment("[*!" + filePath, filePath);
		return "[*!" + filePath;
	}
	
	/**
	 * The base class has priority: only names it leaves unresolved (null) fall through to this
	 * item's own properties.
	 */
	@Override
	public final String resolveProperty(String name)
	{
		String value=super.resolveProperty(name);
		
		if(value==null)
		{
			// DATA returns the attachment key and VALUE returns the raw path, so the two differ by
			// the "[*!" prefix.
			if(name.compareTo(DATA)==0)
			{
				value=registerFilePath();
			}
			else if(name.compareTo(VALUE)==0)
			{
				value=this.filePath;
			}
			else if(name.compareTo(DURATION_LIMIT)==0)
			{
				value=this.durationLimit;
			}
			else if(name.compareTo(USE_CAMERA)==0)
			{
				value=""+useCamera;
			}
			else if(name.compareTo(USE_GALLERY)==0)
			{
				value=""+useGallery;
			}
			else if(name.compareTo(CAMERA_STRING)==0)
			{
				value=cameraString;
			}
			else if(name.compareTo(GALLERY_STRING)==0)
			{
				value=galleryString;
			}
		}
		
		return value;
	}
	
	@Override
	public final Element toXml(Document doc,Element parentNode)
	{
		// Adds five PROPERTY children with Name and Value attributes; readXml matches these same
		// Name strings, so renaming one here breaks reloading.
		Element cNode=super.toXml(doc, parentNode);
		
		Element node=doc.createElement("PROPERTY"); //PROPERTY
		node.setAttribute("Name", "DurationLimit");
		node.setAttribute("Value",durationLimit);
		cNode.appendChild(node);
		
		node=doc.createElement("PROPERTY"); //PROPERTY
		node.setAttribute("Name", "UseCamera");
		node.setAttribute("Value", ""+useCamera);
		cNode.appendChild(node);
		
		node=doc.createElement("PROPERTY"); //PROPERTY
		node.setAttribute("Name", "UseGallery");
		node.setAttribute("Value", ""+useGallery);
		cNode.appendChild(node);
		
		node=doc.createElement("PROPERTY"); //PROPERTY
		node.setAttribute("Name", "CameraString");
		node.setAttribute("Value",cameraString);
		cNode.appendChild(node);
		
		node=doc.createElement("PROPERTY"); //PROPERTY
		node.setAttribute("Name", "GalleryString");
		node.setAttribute("Value",galleryString);
		cNode.appendChild(node);
		
		
		return cNode;
	}
	
	public final void acceptUri(Uri tempUri)
	{
		
		// A null URI changes nothing and fires no event.
		if(tempUri!=null)
		{
			File file=new File(AppUtils.getPathFromUri(tempUri));
			long size=file.length();
			
			
			// The byte limit is int arithmetic; with the default, a file of exactly 104857600
			// bytes is still accepted.
			if(size>(maxSizeKb*1024))
			{
				// A file that is too large leaves filePath at its previous value.
				if(listener!=null)
				{
					listener.runEvent(EventBinding.onError);
				}
				
				
				
				// The size is shown in MB with two decimals. For 5767168 bytes,
				// 5767168/1048576 = 5.5, which shows "5.50 MB".
				Toast toast=Toast.makeText(DynamicActivity.instance, "Video size : "+String.format("%.2f", size/(1024.0*1024.0))+" MB"+"\n\n", Toast.LENGTH_LONG);
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    			
			}
			else
			{
				// Only an accepted file replaces filePath.
				filePath=AppUtils.getPathFromUri(tempUri);
				if(listener!=null)
				{
					listener.runEvent(EventBinding.onSuccess);
				}
			}
			
			
    		
		}
	}
	
	public final void chooseSource(VideoCaptureSourceAction act)
	{
		listener=act;
		
		// The listener is replaced even when neither flag is set and nothing is started.
		if(useCamera && useGallery)
		{
			String[] strings=new String[2];
			
			strings[0]=cameraString;
			strings[1]=galleryString;
			
			
			DynamicActivity.instance.showListDialog(strings, "",new CaptureResultCallback(this));
		}
		else if(useCamera)
		{
			DynamicActivity.instance.recordVideo(self,durationLimit);
		}
		else if(useGallery)
		{
			DynamicActivity.instance.pickVideo(self);
		}
		
	}
	
	@Override
	public final void readXml(Node nod)
	{
		NodeList childNodes = nod.getChildNodes();

		// Only PROPERTY children are read, and a missing Name or Value attribute throws. Names
		// this item does not handle go to the base readXml one child at a time.
		for(int i=0;i<childNodes.getLength();i++)
		{
			Node sub = childNodes.item(i);
			String nodeName=sub.getNodeName();


			if(nodeName.compareTo("PROPERTY")==0)
			{
				

				String propName      = sub.getAttributes().getNamedItem("Name").getNodeValue();

				String propValue=sub.getAttributes().getNamedItem("Value").getNodeValue();
				
				if(propName.compareTo("DurationLimit") == 0)
				{
					this.durationLimit=propValue;
				}
				else if(propName.compareTo("UseCamera") == 0)
				{
					// parseBoolean gives true only for "true" in any letter case, so any other
					// text sets false.
					this.useCamera=Boolean.parseBoolean(propValue);
				}
				else if(propName.compareTo("UseGallery") == 0)
				{
					this.useGallery=Boolean.parseBoolean(propValue);
				}
				else if(propName.compareTo("CameraString") == 0)
				{
					this.cameraString=propValue;
				}
				else if(propName.compareTo("GalleryString") == 0)
				{
					this.galleryString=propValue;
				}
				else
				{
					super.readXml(sub);
				}

			}	
		}
	}
	
	@Override
	public final boolean setProperty( String name, String value ) 
	{
		
		// Base names win. DATA then sets the path directly, without acceptUri's size check.
		// Unknown names return false.
		if( super.setProperty( name, value ) )
		{
			return true;
		}
		else if( name.compareTo( DATA ) == 0 )
		{	
			// Writing DATA stores the raw path, but reading DATA gives back the prefixed
			// attachment key.
			filePath = value;
		}
		else if(name.compareTo(DURATION_LIMIT)==0)
		{
			this.durationLimit=value;
		}
		else if(name.compareTo(USE_CAMERA)==0)
		{
			this.useCamera=Boolean.parseBoolean(value);
		}
		else if(name.compareTo(USE_GALLERY)==0)
		{
			this.useGallery=Boolean.parseBoolean(value);
		}
		else if(name.compareTo(CAMERA_STRING)==0)
		{
			this.cameraString=value;
		}
		else if(name.compareTo(GALLERY_STRING)==0)
		{
			this.galleryString=value;
		}
		else 
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * DATA skips the base lookup and registers the attachment on every call; all other names go to
	 * the base getProperty.
	 */
	@Override
	public final String getProperty(String name)
	{
		if(name.compareTo(DATA)==0)
		{
			return registerFilePath();
		}
		else
		{
			return super.getProperty(name);
		}
	}
}
