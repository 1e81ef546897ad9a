/*
 * Static helpers: string padding, empty checks, JSON conversion through one shared Jackson mapper,
 * conversion between flat XML and maps with dom4j, and form posts over Apache HttpClient. Apart
 * from isNull, which throws BusinessException, failures are printed and turned into a null result,
 * so null can mean either empty input or an error.
 */
package com.bc.common.utils;

import com.bc.enu.EnuRespCode;
import com.bc.excp.BusinessException;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class Tools {
	/**
	 * Shared by every JSON helper here; a Jackson mapper can be reused across threads once it is
	 * configured.
	 */
	public static final ObjectMapper jacksonMap = new ObjectMapper();

	/**
	 * 左侧补齐到指定长度
	 */
	public static String lpad(String str, int length, String replace) {
		// Prepends the whole replace string on each pass, so a multi-character pad can overshoot:
		// lpad("7", 4, "00") gives "00007".
		while (str.length() < length) {
			str = replace + str;
		}
		return str;
	}

	/**
	 * 右侧补齐到指定长度
	 */
	public static String rpad(String str, int length, String replace) {
		// Same rule on the right: rpad("ab", 3, "xy") gives "abxy".
		while (str.length() < length) {
			str = str + replace;
		}
		return str;
	}

	public static String isNull(Object value) throws BusinessException {
		if (value == null) {
			throw new BusinessException(EnuRespCode.ERR_TRADE_MSG_FIELD_NULL);
		}
		// An empty string form counts as missing too; whitespace-only values pass.
		if ("".equals(value.toString())) {
			throw new BusinessException(EnuRespCode.ERR_TRADE_MSG_FIELD_NULL);
		}
		return value.toString();
	}

	public static boolean checkNull(Object value) {
		// True for null or an empty string form, with no trimming.
		if (value == null || "".equals(value.toString())) {
			return true;
		}
		return false;
	}

	/**
	 * 转换成Json字符
	 * 
	 * @param entity
	 * @return json字符
	 */

	public static String toJson(Object entity) {
		if (entity != null) {
			try {
				return jacksonMap.writeValueAsString(entity);
			} catch (JsonGenerationException e) {
				System.out.println("json转换失败");
				return null;
			} catch (JsonMappingException e) {
				System.out.println("json转换失败");
				return null;
			} catch (IOException e) {
				System.out.println("json转换失败");
				return null;
			}
		}
		return null;
	}

	/**
	 * jsonStr转换为指定类型的对象
	 * 
	 * @param str
	 * @param clazz
	 * @return
	 */
	public static <T> T jsonStrToObject(String str, Class<T> clazz) {
		try {
			return jacksonMap.readValue(str, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * json转换成泛型对象
	 * 
	 * @param json
	 * @param collectionClass
	 * @param elementClazz
	 * @return
	 */
	public static <T, G> T jsonStrToCollection(String json, Class<? extends Collection> collectionClass, Class<G> elementClazz) {
		// The element class fixes the generic type: ArrayList.class with Foo.class reads a JSON
		// array into an ArrayList of Foo. The result is cast unchecked to whatever T the caller
		// assigns.
		JavaType javaType = jacksonMap.getTypeFactory().constructCollectionType(collectionClass, elementClazz);
		try {
			return (T) jacksonMap.readValue(json, javaType);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * xml转换为Map
	 * 
	 * @param xml
	 * @return
	 */
	public static Map<String, Object> xmlToMap(String xml) {
		// Null or empty input returns null, the same result as a parse failure.
		if (checkNull(xml)) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// 禁止解析外部实体
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = reader.read(new StringReader(xml)); // 将字符串转为XML
			Element rootElt = doc.getRootElement(); // 获取根节点
			// Only direct children of the root are read, and a repeated element name keeps the
			// text of the last one: <r><a> 1 </a><b/></r> gives {a="1", b=""}.
			Iterator<Element> iter = rootElt.elementIterator(); // 获取根节点下的子节点
			while (iter.hasNext()) {
				Element node = iter.next();
				map.put(node.getName(), node.getTextTrim());
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}

	/**
	 * Map转化成Xml
	 * 
	 * @param param
	 * @param rootName
	 * @return
	 */
	public static String mapToXml(Map<String, Object> param, String rootName) {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement(rootName);
		Element node = null;
		for (Map.Entry<String, Object> entry : param.entrySet()) {
			// One child element per entry, in the map's iteration order; null values become empty
			// elements.
			node = root.addElement(entry.getKey());
			node.setText((entry.getValue() == null) ? "" : entry.getValue().toString());
		}
		return doc.asXML();
	}

	public static <T> T httpPost(String sUrl, Map<String, Object> map, int timeOut) {
		// 创建参数队列
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		if (map != null) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// 跳过非String类型对象
				if (!(entry.getValue() instanceof String)) {
					continue;
				}
				formparams.add(new BasicNameValuePair(entry.getKey(), (entry.getValue() == null) ? "" : entry.getValue().toString()));
			}
		}

		HttpPost httppost = new HttpPost(sUrl);

		// The single timeOut, in milliseconds, bounds connecting, waiting for a pooled connection
		// and each socket read.
		RequestConfig requestConfig = RequestConfig.custom().setSocketTimeout(timeOut).setConnectTimeout(timeOut).setConnectionRequestTimeout(timeOut).build();

		httppost.setConfig(requestConfig);
		T content = null;
		try {
			// A fresh client is created on each call; try-with-resources closes both the client
			// and the response.
			try (CloseableHttpClient httpclient = HttpClients.createDefault();) {
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
				httppost.setEntity(uefEntity);
				try (CloseableHttpResponse response = httpclient.execute(httppost);) {
					// Only a 200 status yields content; any other status, a missing body or an I/O
					// error returns null. The body is read as a UTF-8 string and cast unchecked to
					// T.
					if (response.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = response.getEntity();
						if (entity != null) {
							content = (T) EntityUtils.toString(entity, "UTF-8");
						}
					}
				}
			}
		} catch (ClientProtocolException e) {// 请求协议异常
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {// 编码异常
			e.printStackTrace();
		} catch (IOException e) {// 请求或关闭异常
			e.printStackTrace();
		}
		return content;
	}

	public static void main(String[] args) {
		// Posts an empty form to a fixed endpoint with a 20 ms timeout and ignores the result.
		httpPost("http://qa.payment.example/member/bhaexter/bhaController", null, 20);
	}
}
