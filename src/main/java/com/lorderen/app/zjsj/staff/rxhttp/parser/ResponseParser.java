/*
 * Parses each response body into a ResponseBean that carries code, msg and data. A code of 200
 * unwraps data. Any other code throws a ParseException, which RxJava passes to the observer's
 * onError. When data is null on success, an empty value is substituted according to the requested
 * type.
 */
package com.lorderen.app.zjsj.staff.rxhttp.parser;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.Converter;

/**
 * 自定义返回解析器
 */
public class ResponseParser<T> extends TypeParser<T>  implements Serializable {

    protected ResponseParser() { super(); }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        ResponseBean responseBean = Converter.convertTo(response, ResponseBean.class, types);
        Object data = responseBean.getData();
        if (responseBean.getCode() == 200) {
            if (data != null) {
                return (T) data;
            } else {
                // types[0] is the requested result type: String gives "", and List<X> gives an
                // empty ArrayList.
                if (types[0] == String.class) {
                    //解决 data 为空，服务器仍然返回200，此时当成功处理
                    return (T) "";
                }else if(types[0] instanceof ParameterizedType && ((ParameterizedType) types[0]).getRawType()==List.class){
                    //解决 data 为空，服务器仍然返回200，此时当成功处理
                    return (T) new ArrayList<>();
                }

                try {
                    // Any other type is built through its no-argument constructor; a parameterized
                    // name such as Map<String, X> fails Class.forName and yields null.
                    return (T) Class.forName(types[0].getTypeName()).newInstance();
                }catch (Exception e){
                    return (T) data;
                }
            }
        } else {
            //抛异常给RxJava  RxJava会发送异常给onError
            throw new ParseException(String.valueOf(responseBean.getCode()), responseBean.getMsg(), response);
        }
    }
}
