/*
 * Static, stateless string helpers: emptiness tests, parsing that falls back to zero or a caller
 * default, character-class and numeric checks, two-decimal money formatting, URL query parsing,
 * and conversion between JSON text and nested maps. The JSON pair works in opposite directions.
 * convertJSONToMap walks an org.json object and uses isJSON plus fastjson to decide which values
 * recurse. convertMapToJSON rebuilds org.json objects from Map and List values. urlSplit relies on
 * TruncateUrlPage to isolate the text after the last '?'.
 */
package com.lorderen.app.zjsj.staff.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtil {
    /**
     * 判断字符是否空
     * @param str
     * @return
     */
    public static boolean isEmpty(String str){
        // True for null, whitespace-only text and the literal text "null", so a value that arrived
        // as a serialized null counts as empty.
        if(str != null && !str.trim().equals("") && !str.equals("") && !str.equals("null")){
            return false;
        }else{
            return true;
        }
    }

    public static long parseLong(String value) {
        long result = 0;
        try {
            // Empty input, including "null", skips parsing and leaves 0; a parse failure such as
            // "12a" is swallowed and also yields 0.
            if (!StringUtil.isEmpty(value)) {
                result = Long.valueOf(value);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static float parseFloat(String value) {
        float result = 0;
        try {
            if (!StringUtil.isEmpty(value)) {
                result = Float.valueOf(value);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断是否为json字符串
     * @param content
     * @return
     */
    public static boolean isJSON(String content) {
        // A cheap prefix test runs before the full fastjson parse; text with leading whitespace,
        // such as " {}", is rejected here even though it is valid JSON.
        if (content == null || (!content.startsWith("{") && !content.startsWith("[")) ) {
            return false;
        }
        boolean result = true;
        try {
            JSON.parse(content);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * json字符串转为Map
     * @param content
     * @return
     */
    public static Map<String, Object> convertJSONToMap(String content) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Each value is read with getString, so numbers and booleans are stored as their text
            // form: {"n":1} gives n -> "1".
            JSONObject jsonobject = new JSONObject(content);
            Iterator<String> it = jsonobject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonobject.getString(key);
                // A value that itself parses as an object becomes a nested map; an array becomes a
                // list with one map per element.
                if (isJSON(value)) {
                    Object mapTmp = JSON.parse(value);
                    if(mapTmp instanceof com.alibaba.fastjson.JSONObject ){
                        result.put(key, convertJSONToMap(value));
                    }else{
                        JSONArray jSONArray = (JSONArray)mapTmp;
                        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
                        for(int i=0;i<jSONArray.size();i++){
                            String str = jSONArray.getString(i);
                            // Each element is converted as an object; an element that is not an
                            // object fails inside the recursive call's own try, so it adds an
                            // empty map.
                            Map<String,Object> mapl = convertJSONToMap(str);
                            list.add(mapl);
                        }
                        result.put(key,list);
                    }
                } else {
                    result.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        // Any failure stops the walk and returns the keys collected so far, so malformed input
        // gives a partial or empty map rather than an exception.
        return result;
    }

    /**
     * Map转成json字符串
     * @param map
     * @return
     */
    public static JSONObject convertMapToJSON(Map<String, Object> map) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value instanceof Map) {
                    json.put(key, convertMapToJSON((Map<String, Object>) value));
                } else if (value instanceof List) {
                    List<Map<String, Object>> mapTmp = (List<Map<String, Object>>) value;
                    org.json.JSONArray _ja = new org.json.JSONArray();
                    for (Map<String, Object> tt : mapTmp) {
                        _ja.put(convertMapToJSON(tt));
                    }
                    json.put(key, _ja);
                } else {
                    json.put(key, value);
                }
            }
        } catch (Exception e) {
            // A null map or any failure at any depth returns null instead of a partial object;
            // this includes a List whose elements are not maps, which fails the cast.
            return null;
        }
        return json;
    }

    /**
     * 判断字符串是否数字  类型(Integer,Double)
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){
        // The pattern allows an optional sign, digits, and an optional fraction with at least one
        // digit after the point. "+3.5" and "-12" match; "3." and ".5" do not. There is no length
        // limit.
        Pattern pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断字符串是否数字  类型(Integer,Double)
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        // Unlike isNumeric, this is bounded by type ranges: "3000000000" overflows int and has no
        // point, so it returns false.
        return isInteger(str) || isDouble(str);
    }

    /**
     * 判断字符串是否整型
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        try {
            // Only values within int range with an optional sign pass; null also lands in the
            // NumberFormatException branch and returns false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * 判断字符串是否Double型（含小数点）
     * @param str
     * @return
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            // Parsing alone would also accept "5" or "1e3"; requiring a '.' limits a true result
            // to text written with a decimal point, such as "1.0".
            if(str.contains(".")){
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 字符串转整数
     * @param str
     * @param defValue	转换失败是的默认值
     * @return
     */
    public static int toInt(String str, int defValue) {
        try{
            // Any failure, including null or overflow, returns defValue.
            return Integer.parseInt(str);
        }catch(Exception e){}
        return defValue;
    }
    public static int toInt(Object str) {
        if(str==null){
            return 0;
        }
        // The value goes through toString, so an Integer 5 gives 5, but a Double 5.0 becomes
        // "5.0", fails parseInt and gives 0.
        return toInt(str.toString(), 0);
    }
    public static long toLong(String str) {
        try{
            return Long.parseLong(str);
        }catch(Exception e){}
        return 0;
    }
    public static double toDouble(String str) {
        try{
            return Double.parseDouble(str);
        }catch(Exception e){}
        return 0;
    }
    public static boolean toBool(String str) {
        try{
            // True only for "true" in any letter case; null and all other text give false.
            return Boolean.parseBoolean(str);
        }catch(Exception e){}
        return false;
    }

//    判断字符串是否只由数字组成
//    判断字符串是否含有数字
//    判断字符串是否只由字母组成
//    判断字符串是否含有字母
//    判断字符串是否含有汉字
    /**
     * 判断字符串是否只由数字组成   1234
     * @param str
     * @return false 字符串中含其它字符
     */
    public static boolean isNumberStr(String str){
        if(str == null)
            return false;
        // The whole string must be ASCII digits; the empty string fails because of the '+'.
        return str.matches("[0-9]+");
    }

    /**
     * 判断字符串是否含有数字    a3c
     * @param str
     * @return false 字符串中不含数字
     */
    public static boolean isContainsNumberStr(String str){
        if(str == null)
            return false;
        // '.' does not match line terminators, so text containing a newline never matches this or
        // the other contains-style patterns below.
        return str.matches(".*[0-9].*");
    }

    /**
     * 判断字符串是否只由字母组成    abc
     * @param str
     * @return false 字符串中不含除字母外的其它字符
     */
    public static boolean isLetterStr(String str){
        if(str == null)
            return false;
        return str.matches("[a-zA-Z]+");
    }

    /**
     * 判断字符串是否含有字母  1a3
     * @param str
     * @return false 字符串中不含字母
     */
    public static boolean isContainsLetterStr(String str){
        if(str == null)
            return false;
        return str.matches(".*[a-zA-Z].*");
    }

    /**
     * 判断字符串是否含有汉字  你好
     * @param str
     * @return false 字符串中不含终文汉字
     */
    public static boolean isContainsHanziStr(String str){
        if(str == null)
            return false;
        return str.matches(".*[\u4e00-\u9fa5].*");
    }

    /**
     * 格式化价格字符串，默认精确到小数点后两位，不足的补0
     * @param amount 格式化前的价格字符串
     * @return 格式化后的价格字符串
     */
    public static String formatMoney(String amount){
        if(isEmpty(amount) || "null".equals(amount))
            return "0.00";
        // DecimalFormat rounds half-even and uses the default locale's symbols. "1.5" gives "1.50"
        // and "3" gives "3.00", but the decimal separator can differ by locale.
        DecimalFormat format = new DecimalFormat("0.00");		// 保留两位小数
        // Non-numeric text is not caught here; the NumberFormatException reaches the caller.
        double d = Double.valueOf(amount);
        return format.format(d);
    }

    /**
     *截取url中最后一个'?'后面的参数部分
     * @param url
     * @return
     */
    private static String TruncateUrlPage(String url){
        String page = null;
        String[] arrSplit = null;

        url = url.trim();
        // The url is split on '?' and the last piece is kept, so "a?b?c" gives "c". split drops
        // trailing empty pieces, so "index.jsp?" yields one piece and the result is null.
        arrSplit = url.split("[?]");
        if (url.length() > 1){
            if (arrSplit.length > 1){
                page = arrSplit[arrSplit.length - 1];
            }
        }

        return page;
    }

    /**
     * 解析出url参数中的键值对
     * 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
     * @param url  url地址
     * @return  url请求参数部分
     */
    public static Map<String, String> urlSplit(String url){
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        // A url with no '?', or of one character, gives null here and then an empty map.
        String page = TruncateUrlPage(url);
        if (page==null){
            return mapRequest;
        }
        arrSplit = page.split("[&]");
        for (String strSplit : arrSplit) {
            // Only the first '=' splits key from value, so "k=a=b" stores k -> "a=b" and "id="
            // stores id -> "". A later duplicate key overwrites an earlier one, and nothing is
            // URL-decoded.
            int index = strSplit.indexOf("=");

            //解析出键值
            if (index > -1) {
                String value = "";
                if(index<strSplit.length()-1)
                    value = strSplit.substring(index+1);
                mapRequest.put(strSplit.substring(0,index), value);
            } else {
                //只有参数没有值，值记为空串
                mapRequest.put(strSplit, "");
            }
        }
        Log.i("mapRequest == ", mapRequest.toString());
        return mapRequest;
    }
}
