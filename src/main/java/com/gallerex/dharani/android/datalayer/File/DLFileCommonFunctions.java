/*
 * Moves case files between the server and encrypted local storage. downloadSingleFileORImage reads
 * the stored credentials, asks the download service for a file URL and picks a path by extension:
 * images are decoded, possibly downsampled, and re-encoded as JPEG through an encrypting stream,
 * while documents are copied byte for byte through one. The file record is then written back to
 * the database. uploadAllPendingImages runs the other way for records flagged for upload: it
 * decrypts each file, Base64-encodes it, posts it and saves all records in one batch. Error code
 * 100 from either service logs the user out when a home screen context is set.
 */
package com.gallerex.dharani.android.datalayer.File;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.crypto.CipherOutputStream;

import org.apache.commons.io.IOUtils;

public class DLFileCommonFunctions {
	
	/**
	 * Used by the methods here to encrypt written files, decrypt read files and decrypt the stored
	 * password.
	 */
	BLCommonOperations ObjBLCommonOperations=null;
	
	public DLFileCommonFunctions()
	{
		ObjBLCommonOperations=new BLCommonOperations();
	}
	
	
	/**
	 * Downloads a document to strFileLocalPathURL and returns 1 when the copy finished, 0
	 * otherwise. Only error code 1 with a non-empty URL leads to a download; code 100 logs the
	 * user out, and any other code or a null response returns 0 without touching the file.
	 */
	private int DownloadAndSaveFiles(String strFileLocalPathURL,int inFileID,String strUserName,String strPassword,String strClientID)
	{
		int inDownLoadStatus=0;
		try
		{
			URL url=null;
			
			clsCredentials objCredentials=new clsCredentials(strUserName, strPassword, strClientID);
			caseFileDownloadRequest objCaseFileDownloadRequest=new caseFileDownloadRequest(inFileID, objCredentials);
			
			wsCaseFileDownload objwsCaseFileDownload=new wsCaseFileDownload();
			caseFileDownloadResponse objCaseFileDownloadResponse=objwsCaseFileDownload.CaseFileDownload(objCaseFileDownloadRequest);
			
			
			if(objCaseFileDownloadResponse!=null)
				if(objCaseFileDownloadResponse.getObjError()!=null)
					if(objCaseFileDownloadResponse.getObjError().errorCode==1)
					{
						
						if(objCaseFileDownloadResponse.getURL()!=null &&  objCaseFileDownloadResponse.getURL().length()>0)
						{
							url=new URL(objCaseFileDownloadResponse.getURL());
							System.out.println("Url : "+objCaseFileDownloadResponse.getURL());
						}
						
					}
					else if(objCaseFileDownloadResponse.getObjError().errorCode==100)
					{
						if(SharedVariables.HomeScreenContext!=null)
						{
							SharedVariables.LogoutUser_On_ErrorCode_100(SharedVariables.HomeScreenContext);
						}
					}
			
			
			if(url!=null)
			{
			
			HttpURLConnection connection=(HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
            connection.connect();
			

			// The GalleRex folder is created here, but the bytes go to the caller's path; if that
			// path's parent is missing, FileOutputStream throws and the method returns 0.
			File imagesFolder=new File(SharedVariables.imagesExternalStroageLocationFilePath+"/GalleRex");
			if(!imagesFolder.isDirectory())
			{
				imagesFolder.mkdirs();	
							
			}
		  
          File locfile=new File(strFileLocalPathURL);

			// FileOutputStream truncates any existing file at this path before the download
			// starts.
			FileOutputStream fOStream=new FileOutputStream(locfile);
		  	InputStream iStream=connection.getInputStream();
	    	
		  	CipherOutputStream cOStream=ObjBLCommonOperations.encryptFile(fOStream);
		  	
		    // Status becomes 1 before copying, so a copy that fails midway still reports 1 only if
		    // the exception is not thrown; an exception resets it to 0 in the catch.
		    if(iStream!=null)
		    	inDownLoadStatus=1;
		    
		    
		    int read;
		    
            byte[] buffer = new byte[1024];
            
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing each
            // chunk through the encrypting stream.
            while ((read = iStream.read(buffer)) != -1) {
            	
            	cOStream.write(buffer, 0, read);
            	
            	}
	
		    // The cipher stream is closed before the file stream so that its final block is
		    // written out first.
		    cOStream.close();
			fOStream.close();
			iStream.close();
			
		
		}
		
		return inDownLoadStatus;
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
			inDownLoadStatus=0;
		}
		return inDownLoadStatus;
	}
	
	
	
		/**
		 * Writes the bitmap as JPEG at quality 100 through the encrypting stream whatever the
		 * path's extension, so a .png or .gif path ends up holding encrypted JPEG data. On
		 * FileNotFoundException or IOException the partial file is deleted.
		 */
		private void Save_to_SD(Bitmap decodedBytes,String file_complete_path)
		{
			
			  File imagesFolder=new File(SharedVariables.imagesExternalStroageLocationFilePath+"/GalleRex");
			  
			  
				if(!imagesFolder.isDirectory())
				  {
					imagesFolder.mkdirs();
				  }
				
			
				  try{
				  FileOutputStream fOStream=new FileOutputStream(file_complete_path);
				  CipherOutputStream cOsrteam=ObjBLCommonOperations.encryptFile(fOStream);
				  decodedBytes.compress(Bitmap.CompressFormat.JPEG, 100,  cOsrteam);  
				  cOsrteam.flush();
				  cOsrteam.close(); 
				  
				  System.out.println("Downoaded file encrypted : "+file_complete_path);
				  
				  }
				  catch(FileNotFoundException e)
				  { e.printStackTrace();
				  new File(file_complete_path).delete();
					  
				  }
				  catch(IOException e)
					{
						e.printStackTrace();
						new File(file_complete_path).delete();
					}
			
		}
		
		
		/**
		 * Downloads one record's content to its local path, sets the record's download-pending
		 * flag from the outcome and saves the record. Exceptions are printed, not thrown.
		 */
		public void downloadSingleFileORImage(clsFile objclsFile)
		{
			try{
			
			InputStream is=null;
			URL Serviceurl=null;
			DLFileDBOperations objDLFileDBOperations=new DLFileDBOperations();
			
			
			String strUserName=SharedVariables.sharedPrefDate.getString("username", "");
			boolean isEncrypted=SharedVariables.sharedPrefDate.getBoolean("isEncrypted", false);	
			String strClientID=SharedVariables.globalContext.getString(R.string.Client_id);
		
			
			String strPassword="";
			// isEncrypted tells whether the stored password was saved encrypted; if so it is
			// decrypted before use, otherwise the stored text is used as is.
			if(isEncrypted)
			{
				strPassword=ObjBLCommonOperations.decrypt(SharedVariables.sharedPrefDate.getString("password", ""));
			}
			else
			{
				strPassword=SharedVariables.sharedPrefDate.getString("password", "");	
			}
			
			
				try {
					
					String strfileLocalURLPath=objclsFile.getFileLocalURLPath();
					
					// The file name is the text after the last '/': for ".../GalleRex/photo.JPG"
					// it is "photo.JPG".
					String[] splitUrlFileName=strfileLocalURLPath.split("/");
					String strImageFileName=splitUrlFileName[splitUrlFileName.length-1];
							
					int inFileID=objclsFile.getFileID();
					
				
					// Extension checks are case-sensitive and cover only these spellings, so a
					// name ending ".PNG" or ".GIF" takes neither branch and the record is saved
					// with its flag unchanged.
					if(strImageFileName.endsWith(".gif") ||  
						   strImageFileName.endsWith(".jpg") || strImageFileName.endsWith(".JPG") || strImageFileName.endsWith(".png") || 
						   strImageFileName.endsWith(".jpeg") || strImageFileName.endsWith(".JPEG"))
					{
						
					try{
					
					clsCredentials objCredentials=new clsCredentials(strUserName, strPassword, strClientID);
					caseFileDownloadRequest objCaseFileDownloadRequest=new caseFileDownloadRequest(inFileID, objCredentials);
					
					wsCaseFileDownload objwsCaseFileDownload=new wsCaseFileDownload();
					

					 caseFileDownloadResponse  objCaseFileDownloadResponse=objwsCaseFileDownload.CaseFileDownload(objCaseFileDownloadRequest);
					
					
					if(objCaseFileDownloadResponse!=null)
					if(objCaseFileDownloadResponse.getObjError()!=null)
						if(objCaseFileDownloadResponse.getObjError().errorCode==1)
						{
							System.out.println("Url for download : "+objCaseFileDownloadResponse.getURL());
							
							if(objCaseFileDownloadResponse.getURL()!=null &&  objCaseFileDownloadResponse.getURL().length()>0)
							Serviceurl=new URL(objCaseFileDownloadResponse.getURL());
							
							
						}
						else if(objCaseFileDownloadResponse.getObjError().errorCode==100)
						{
							// Code 100 stops the running sync, marks it failed and logs the user
							// out; code 3 below stops and fails the sync without a logout. Both
							// leave Serviceurl null, so nothing is downloaded.
							SharedVariables.syncInProgress=false;
							SharedVariables.doesSyncFailed=true;
							if(SharedVariables.HomeScreenContext!=null)
							{
								SharedVariables.LogoutUser_On_ErrorCode_100(SharedVariables.HomeScreenContext);
							}
						}
						else if(objCaseFileDownloadResponse.getObjError().errorCode==3)
						{
							SharedVariables.syncInProgress=false;
							SharedVariables.doesSyncFailed=true;
						}
						else
						{
							// Other codes are only logged; the URL stays null and the pending flag
							// keeps its value.
							Log.e("called downloadSingleFileORImage in DLFielCommonOperations", "Error Code: "+objCaseFileDownloadResponse.getObjError().errorCode+"\nError Description:"+objCaseFileDownloadResponse.getObjError().errorDescription);
						}	
					}
					catch(MalformedURLException e)
					{
						e.printStackTrace();
					}
					catch(NullPointerException e)
					{
						e.printStackTrace();
					}
				
				
				if(Serviceurl!=null)
				{
				try
				{
				HttpURLConnection connection=(HttpURLConnection) Serviceurl.openConnection();
				connection.setDoInput(true);
				connection.connect();
				
				
				try
				{
					is = connection.getInputStream();
				
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// When getInputStream fails, the response code and message are printed and is
					// stays null, so the decode below is skipped and the pending flag keeps its
					// value.
					System.out.println("Response Code : "+connection.getResponseCode());
					System.out.println("Response Message : "+connection.getResponseMessage());
					
				}
				if(is!=null)
				{
					
					// first pass reads only the image dimensions to choose the sample size
					BitmapFactory.Options optionsOnlyReadDimensions=new BitmapFactory.Options();
					optionsOnlyReadDimensions.inJustDecodeBounds=true;
					BitmapFactory.decodeStream(is, null, optionsOnlyReadDimensions);
					int imageHeight = optionsOnlyReadDimensions.outHeight;
					
					int imageWidth = optionsOnlyReadDimensions.outWidth;
					int SampleSize=0;
					// Images over 1400 pixels in either dimension are decoded at half width and
					// height: a 2000x1000 image gives sample size 2 and a 1000x500 bitmap.
					// Otherwise 0 stays, which the decoder treats as 1, full size.
					if(imageHeight>1400 || imageWidth>1400)
					{
						SampleSize=2;
					}
					
		            Bitmap myBitmap=null;
		    
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPurgeable = true;
					options.inInputShareable=true;
				    options.inSampleSize=SampleSize;
				    
				    
		            // The first stream was used up by the bounds pass, so the URL is opened again
		            // to decode the full image, which makes a second request to the server.
		            myBitmap=BitmapFactory.decodeStream(Serviceurl.openStream(),null,options);
		          
		            
		            if(myBitmap!=null)
		            {
		            Save_to_SD(myBitmap, strfileLocalURLPath);
		            myBitmap.recycle();
		            }
		            
		            // Pending is cleared only when the decoded image was saved to the local path.
		            objclsFile.setIsFileDownloadPending(myBitmap==null || !new File(strfileLocalURLPath).exists());
				}
		            
				System.gc();
				}
					catch (FileNotFoundException e) {
						e.printStackTrace();
						
						objclsFile.setIsFileDownloadPending(true);
						File DownloadedFile=new File(strfileLocalURLPath);
						if(DownloadedFile.exists())
						{
							DownloadedFile.delete();
						}
						
					}
					catch (IOException e) {
						e.printStackTrace();
						objclsFile.setIsFileDownloadPending(true);
						File DownloadedFile=new File(strfileLocalURLPath);
						if(DownloadedFile.exists())
						{
							DownloadedFile.delete();
						}
						
					}
					catch(NullPointerException e)
					{
						e.printStackTrace();
						
						objclsFile.setIsFileDownloadPending(true);
						File DownloadedFile=new File(strfileLocalURLPath);
						if(DownloadedFile.exists())
						{
							DownloadedFile.delete();
						}
					}
				}
				
				}
				else if(strImageFileName.endsWith(".pdf") || strImageFileName.endsWith(".PDF") || 
						strImageFileName.endsWith(".TXT") || strImageFileName.endsWith(".txt") || 
						strImageFileName.endsWith(".doc") || strImageFileName.endsWith(".DOC") || 
						strImageFileName.endsWith(".docx") || strImageFileName.endsWith(".DOCX"))
				{
					int inDownLoadStatus=0;
					// Documents are copied as raw bytes; the pending flag is cleared only when
					// DownloadAndSaveFiles returns 1 and is otherwise left unchanged.
					inDownLoadStatus=DownloadAndSaveFiles(strfileLocalURLPath, inFileID, strUserName, strPassword, strClientID);
					
					if(inDownLoadStatus==1)
					{
						objclsFile.setIsFileDownloadPending(false);
						
					}
					
				}
		            
						}
					catch(Exception e)
					{
						e.printStackTrace();
					}
			
			// Runs whatever happened in the inner block, including failures its handler caught;
			// only an exception earlier in the outer block skips it.
			objDLFileDBOperations.UpdateFileInDB(objclsFile);
			
			
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
	
	/**
	 * Reads the whole file through the decrypting stream into memory and returns it
	 * Base64-encoded; Base64.DEFAULT inserts line breaks in the output.
	 */
	@SuppressLint("NewApi")
	public String encodeTobase64(File imageFile) {
		
		byte[] byteArray=null;
		
		try
		{
			
			FileInputStream fiStream=new FileInputStream(imageFile);
			byteArray=IOUtils.toByteArray(ObjBLCommonOperations.decryptFile(fiStream));
		
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

	System.out.println("Byte Array : ");
    // If reading failed, byteArray is still null and an empty string is returned.
    if(byteArray==null)
    	return "";
    String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
	return encodedImage;
	
	}
		
	
		/**
		 * Uploads each record flagged for upload whose local file exists and returns the error
		 * object of the last response that carried one, or null if none did. The sync flag is
		 * checked for each file, so clearing it stops further uploads while the loop still runs to
		 * the end.
		 */
		public clsError uploadAllPendingImages()
		{
			clsError objclsError=null;
			System.out.println("Uploading pending files");
			
			BLCommonOperations ObjBLCommonOperations=new BLCommonOperations();
			DLFileDBOperations objDLFileDBOperations=new DLFileDBOperations();
			List<clsFile> arrayFilesArrayList=objDLFileDBOperations.getPendingFilesAndImagesFromDBForUpload();
			clsCredentials objCredentials=SharedVariables.getCredentials();
			
			if(arrayFilesArrayList!=null)
			{
				
				wsCaseFileUpload objwsCaseFileUpload=new wsCaseFileUpload();
				
				System.out.println("File Array Size : "+arrayFilesArrayList.size());
				
				for(int i=0;i<arrayFilesArrayList.size();i++)
				{
					if(SharedVariables.syncInProgress==true)
					{
						String strfileLocalURLPath=arrayFilesArrayList.get(i).getFileLocalURLPath();
						File imageFile=new File(strfileLocalURLPath);
						if(imageFile!=null)
						{
							if(imageFile.exists())
							{
								System.out.println("File Local URl : "+imageFile.getAbsolutePath());
								System.out.println("Does File Exists : "+imageFile.exists());
								System.out.println("Before calling encoded method");
								String strEncodedFileString=encodeTobase64(imageFile);
								System.out.println("Enoded Length : "+strEncodedFileString.length());
								// An empty string means the file could not be read, so that record
								// is skipped and stays pending.
								if(strEncodedFileString!=null && strEncodedFileString.length()>0)
								{		
									
									caseFileUploadResponse objCaseFileUploadResponse=null;
									caseFileUploadRequest objCaseFileUploadRequest=null;
									objCaseFileUploadRequest=new caseFileUploadRequest(strEncodedFileString,arrayFilesArrayList.get(i),objCredentials);
									
									objCaseFileUploadResponse=objwsCaseFileUpload.CaseFileUpload(objCaseFileUploadRequest);
									
									
									if(objCaseFileUploadResponse!=null)
									{
										if(objCaseFileUploadResponse.getObjError()!=null)
										{
											objclsError=objCaseFileUploadResponse.getObjError();
											
											if(objCaseFileUploadResponse.getObjError().errorCode==1)
												
											{					
												// On success the record takes the server's file ID
												// and timestamp and both pending flags are cleared;
												// any other code leaves the record pending.
												arrayFilesArrayList.get(i).setFileID(objCaseFileUploadResponse.getFileID());
												arrayFilesArrayList.get(i).setFileUpdatedTimestamp(ObjBLCommonOperations.convertStringToDate(objCaseFileUploadResponse.getFileUpdatedTimestamp()));
												arrayFilesArrayList.get(i).setIsFileUploadPending(false);
												arrayFilesArrayList.get(i).setIsFileDataUploadPending(false);
												
											}
											else if(objCaseFileUploadResponse.getObjError().errorCode==100)
											{
												if(SharedVariables.HomeScreenContext!=null)
												{
													SharedVariables.LogoutUser_On_ErrorCode_100(SharedVariables.HomeScreenContext);
												}
												
											}
											
										}
														
									}
									
									System.out.println("Invoking Garbage Collector");
									
									System.gc();
									
								}
														
							}
													
						}
					}					
				}
				
				// All records, uploaded or not, are written back in one batch; UpdateFilesInDB
				// also empties the list.
				objDLFileDBOperations.UpdateFilesInDB(arrayFilesArrayList);
				
			}
			
			return objclsError;
		}
	
}
