package co.ralbedex.sdk.store.ws.parse.remote;

import java.io.Serializable;

/**
 * This interface is common for all classes that want to parse JSon to transform
 * String values into Serializable objects
 */
public interface JsonParser<S extends Serializable> {

    /**
     * Parse from Json Strings to Serializable object
     *
     * @param jsonResponseObjectString This String is the json object received from the web service
     * @return Serializable object resulted from parsing
     * @throws Exception, parsing exceptions
     */
    S parseJson(String jsonResponseObjectString) throws Exception;

}
