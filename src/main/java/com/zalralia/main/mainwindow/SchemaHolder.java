/*
 * Keeps a schema name per thread, starting as "empresa" plus the currentSchema property, or
 * "empresa1" when it is absent. setSchema changes it only for the calling thread.
 */
package com.zalralia.main.mainwindow;

import javax.inject.Inject;

import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class SchemaHolder {

    @Inject @Lazy private Environment env;

    /**
     * The initial value is computed on each thread's first get, so env must be injected by then.
     */
    private ThreadLocal<String> schema = ThreadLocal.withInitial(()->"empresa"+env.getProperty("currentSchema","1"));

    public String getSchema() {
        return schema.get();
    }

    public Boolean hasSchema() {
        return schema.get() != null;
    }

    public  void setSchema(String schema) {
        this.schema.set(schema);
    }

}
