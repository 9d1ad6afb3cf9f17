/*
 * Sends one HTTPS POST whose body is encoded as EUC-KR and returns the response body as a string.
 * Errors are not thrown to the caller but written into the same buffer as a marker plus the
 * exception message. The caller therefore gets either the response text or an error string, and
 * has to tell them apart by the marker. The connection is opened, written, read and disconnected
 * within a single call, so nothing is shared between calls.
 */
package com.kr.kcp.sslCert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class EucKrPostClient {
	public String post(String actionUrl, String message, String post_type, HashMap req) {
		    
		    StringBuffer sb = new StringBuffer();
		    URL url = null;
		    HttpsURLConnection con = null;
		    
		    try {
		    	
		    	//------------------------------------------------------------------------
		    	//	인자 : URL 정보는 절대패스를 입력하십시오.
		    	//	설명 : URI 및 URL 을 파싱하여 Scheme 특정 프로토콜을 준수하는 URLConnection 객체를 생성합니다.
		    	//------------------------------------------------------------------------
		    	url = new URL(actionUrl);
		    	// actionUrl must use https; any other scheme makes this cast fail, and that
		    	// exception is not caught here and reaches the caller.
		    	con = (HttpsURLConnection)url.openConnection();
			    try
			    {
			    	//------------------------------------------------------------------------
			    	//	read, connection timeout 을 설정합니다.
			    	//	설정에 실패하면 시스템 속성(Properties) timeout 으로 대신 설정합니다.
			    	//------------------------------------------------------------------------
			    	
			    	try
			    	{
			    		// Both timeouts are 3000 ms.
			    		con.setReadTimeout(3000);
			    		con.setConnectTimeout(3000);
			    	}catch(Exception te)
			    	{
			    		// This fallback sets JVM-wide properties, so it also changes the timeouts
			    		// of later connections that use the default handler.
			    		System.setProperty("sun.net.client.defaultConnectTimeout","3000");
			    		System.setProperty("sun.net.client.defaultReadTimeout","3000" );
			    	}
			    	
				    //Set Header Info
				    con.setRequestMethod("POST");
				    
				    con.setRequestProperty("Accept-Charset", "EUC-KR");
				    con.setRequestProperty("content-type", "application/json; charset=EUC-KR");
				    
				    //------------------------------------------------------------------------
				    // http Connection 설정값을 설정합니다.
			    	//------------------------------------------------------------------------
				    con.setDoInput(true);
				    con.setDoOutput(true);
				    // setDoOutput has to be called before connect, because the output stream can
				    // only be requested on a connection that was opened for output.
				    con.connect();
		    	
				    //------------------------------------------------------------------------
				    // KCP 서버에 요청전문을 송신합니다.
			    	//------------------------------------------------------------------------
			    	if(message != null)
			   		{
				    	// When message is null no body is written and the POST goes out empty.
				    	OutputStreamWriter send = new OutputStreamWriter(con.getOutputStream(), "EUC-KR");
				    	send.write(message);
				    	send.flush();
			   		}
				    
				    //------------------------------------------------------------------------
				    // KCP 서버에 요청처리.
			    	//------------------------------------------------------------------------
				    BufferedReader recv = new BufferedReader(new InputStreamReader(con.getInputStream(), "EUC-KR"));
		    	
				    //------------------------------------------------------------------------
			    	// KCP 서버로 부터 수신한 요청처리 결과를 Read.
			    	//------------------------------------------------------------------------
				    String line;
				    // Lines are joined with no separator and blank lines are dropped, so the body
				    // "a\n\nb" comes back as "ab".
				    while ((line = recv.readLine()) != null)
				    {
				    	if(!line.trim().equals("")) sb.append(line);
				    }
				    recv.close();
				    
			    }catch(MalformedURLException ex) //MalformedURLException
			    {
					// Only these two types are handled at this level; every other IOException,
					// including an error status thrown by getInputStream, falls through to the
					// outer handlers.
					sb.append("\u25b6 [MalformedURLException]"+ex.getMessage());
				}catch(ProtocolException ex2) //ProtocolException 
				{
					sb.append("\u25b6 [ProtocolException]"+ex2.getMessage());
				}
		    	
		    	
			}catch(MalformedURLException mue) // MalformedURLException
			{
				sb.append("\u25b6 [MalformedURLException]"+mue.getMessage());
			}catch(ProtocolException pe) // ProtocolException
			{
				sb.append("\u25b6 [ProtocolException]"+pe.getMessage());
			}catch(IOException ioe) // IOException
			{
				// A failure after some lines were read leaves those lines in sb ahead of the error
				// marker.
				sb.append("\u25b6 [IOException]"+ioe.getMessage());
				ioe.printStackTrace();
			}finally
			{
				// 연결이 생성되지 않은 경우(잘못된 URL 등)는 해제하지 않습니다.
				if (con != null)
					con.disconnect();
			}
		    
			return sb.toString();
	}
}
