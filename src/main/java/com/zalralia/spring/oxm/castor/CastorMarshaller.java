/*
 * Adapts Castor XML to Spring OXM. afterPropertiesSet builds one XMLContext from the mapping
 * resources and target classes, and every marshal or unmarshal call gets a new Castor Marshaller
 * or Unmarshaller from it, set up from this bean's flags. If the context was never built, the
 * first call builds it lazily. Writer and OutputStream output goes through a StAX writer, and
 * Castor XMLExceptions become Spring OXM exceptions in convertCastorException.
 */
package com.zalralia.spring.oxm.castor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.UnmarshalHandler;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.XMLException;
import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.oxm.MarshallingFailureException;
import org.springframework.oxm.UncategorizedMappingException;
import org.springframework.oxm.UnmarshallingFailureException;
import org.springframework.oxm.ValidationFailureException;
import org.springframework.oxm.XmlMappingException;
import org.springframework.oxm.support.AbstractMarshaller;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;

/**
 * Marshaller e Unmarshaller do Spring OXM sobre o Castor XML 1.4: as classes e os nomes do XML vêm
 * dos arquivos de mapeamento Castor (mappingLocations) e, se houver, das classes-alvo.
 * <p>
 * Na leitura, elementos e atributos que o mapeamento não conhece são ignorados
 * (ignoreExtraElements e ignoreExtraAttributes, por padrão).
 */
public class CastorMarshaller extends AbstractMarshaller implements InitializingBean, BeanClassLoaderAware {

	/**
	 * Only the starting value; marshalOutputStream and getDefaultEncoding both read the encoding
	 * field, so setEncoding overrides it for both.
	 */
	public static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * Castor mapping files; null loads no mapping, and only targetClasses, if set, reach the
	 * context.
	 */
	private Resource[] mappingLocations;
	/**
	 * Handed to the context with addClasses after the mappings; null skips that step.
	 */
	private Class<?>[] targetClasses;
	private String encoding = DEFAULT_ENCODING;
	/**
	 * Read each time a Marshaller or Unmarshaller is created and passed to its setValidation.
	 */
	private boolean validating = false;
	/**
	 * When true, Castor leaves xsi:type attributes out of marshalled output.
	 */
	private boolean suppressXsiType = true;
	private boolean ignoreExtraElements = true;
	private boolean ignoreExtraAttributes = true;
	/**
	 * Set by Spring through BeanClassLoaderAware; when null, no loader is set on the context, the
	 * Mapping or any Unmarshaller.
	 */
	private ClassLoader beanClassLoader;

	/**
	 * Built by afterPropertiesSet or lazily by getXmlContext. Changing mappingLocations or
	 * targetClasses after that has no effect until afterPropertiesSet runs again. The boolean
	 * flags still apply, because they are read on every create.
	 */
	private XMLContext xmlContext;

	/**
	 * Replaces any earlier list with a one-element array.
	 */
	public void setMappingLocation(Resource mappingLocation) {
		this.mappingLocations = new Resource[] { mappingLocation };
	}

	public void setMappingLocations(Resource... mappingLocations) {
		this.mappingLocations = mappingLocations;
	}

	public void setTargetClasses(Class<?>... targetClasses) {
		this.targetClasses = targetClasses;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Lets the base class see the same encoding that marshalOutputStream uses.
	 */
	@Override
	protected String getDefaultEncoding() {
		return encoding;
	}

	public void setValidating(boolean validating) {
		this.validating = validating;
	}

	public void setSuppressXsiType(boolean suppressXsiType) {
		this.suppressXsiType = suppressXsiType;
	}

	public void setIgnoreExtraElements(boolean ignoreExtraElements) {
		this.ignoreExtraElements = ignoreExtraElements;
	}

	public void setIgnoreExtraAttributes(boolean ignoreExtraAttributes) {
		this.ignoreExtraAttributes = ignoreExtraAttributes;
	}

	@Override
	public void setBeanClassLoader(ClassLoader classLoader) {
		this.beanClassLoader = classLoader;
	}

	/**
	 * Carrega os mapeamentos e as classes-alvo no contexto do Castor.
	 */
	@Override
	public void afterPropertiesSet() throws IOException, MappingException, ResolverException {
		// A new context on every call, so running this again rebuilds from the current settings
		// and does not add to the old context.
		XMLContext context = new XMLContext();
		if (beanClassLoader != null) {
			context.setClassLoader(beanClassLoader);
		}
		if (mappingLocations != null) {
			// With a bean loader present, the Mapping resolves mapped class names through that
			// loader.
			Mapping mapping = beanClassLoader != null ? new Mapping(beanClassLoader) : new Mapping();
			// Streams are collected so the finally block closes each one that was opened, even
			// when loadMapping fails partway. For example, with three locations and the second
			// failing to load, the first two streams are closed.
			List<InputStream> streams = new ArrayList<>();
			try {
				for (Resource location : mappingLocations) {
					InputStream in = location.getInputStream();
					streams.add(in);
					mapping.loadMapping(new InputSource(in));
				}
				// All files merge into one Mapping, which is added only after every file has
				// loaded.
				context.addMapping(mapping);
			} finally {
				for (InputStream in : streams) {
					in.close();
				}
			}
		}
		if (targetClasses != null) {
			context.addClasses(targetClasses);
		}
		// Assigned last, so any exception above leaves the previous context, or null, in place.
		this.xmlContext = context;
	}

	private XMLContext getXmlContext() {
		// Lazy path for instances where afterPropertiesSet was not called; its checked exceptions
		// are wrapped as UncategorizedMappingException.
		if (xmlContext == null) {
			try {
				afterPropertiesSet();
			} catch (IOException | MappingException | ResolverException e) {
				throw new UncategorizedMappingException("Mapeamento Castor inválido: " + e.getMessage(), e);
			}
		}
		return xmlContext;
	}

	/**
	 * Verdadeiro para qualquer classe: o Castor decide pelo mapeamento ou por introspecção.
	 */
	@Override
	public boolean supports(Class<?> clazz) {
		// Since this returns true, no class is filtered out at this stage.
		return true;
	}

	// MARSHALLING

	private Marshaller createMarshaller() {
		// A new Marshaller per call, so setter changes to validating or suppressXsiType apply from
		// the next call on.
		Marshaller marshaller = getXmlContext().createMarshaller();
		marshaller.setValidation(validating);
		marshaller.setSuppressXSIType(suppressXsiType);
		return marshaller;
	}

	/**
	 * Shared by the four target-specific marshal methods. Each attaches one output to the
	 * marshaller, then this runs it and converts any XMLException with marshalling set to true.
	 */
	private void marshal(Object graph, Marshaller marshaller) {
		try {
			marshaller.marshal(graph);
		} catch (XMLException e) {
			throw convertCastorException(e, true);
		}
	}

	@Override
	protected void marshalDomNode(Object graph, Node node) throws XmlMappingException {
		Marshaller marshaller = createMarshaller();
		marshaller.setNode(node);
		marshal(graph, marshaller);
	}

	@Override
	protected void marshalXmlEventWriter(Object graph, XMLEventWriter eventWriter) throws XmlMappingException {
		Marshaller marshaller = createMarshaller();
		marshaller.setXmlEventWriter(eventWriter);
		marshal(graph, marshaller);
	}

	@Override
	protected void marshalXmlStreamWriter(Object graph, XMLStreamWriter streamWriter) throws XmlMappingException {
		Marshaller marshaller = createMarshaller();
		marshaller.setXmlStreamWriter(streamWriter);
		marshal(graph, marshaller);
	}

	@Override
	protected void marshalSaxHandlers(Object graph, ContentHandler contentHandler, LexicalHandler lexicalHandler) throws XmlMappingException {
		Marshaller marshaller = createMarshaller();
		marshaller.setContentHandler(contentHandler);
		marshal(graph, marshaller);
	}

	@Override
	protected void marshalOutputStream(Object graph, OutputStream outputStream) throws XmlMappingException, IOException {
		// The writer uses the configured encoding. Flushing, not closing, pushes the buffered
		// characters into outputStream and leaves the caller's stream open.
		Writer writer = new OutputStreamWriter(outputStream, Charset.forName(encoding));
		marshalWriter(graph, writer);
		writer.flush();
	}

	@Override
	protected void marshalWriter(Object graph, Writer writer) throws XmlMappingException, IOException {
		// Grava por StAX: o serializador de Writer do Castor usa classes internas do JDK que o
		// Java 17 não exporta.
		try {
			XMLOutputFactory factory = XMLOutputFactory.newInstance();
			// o gravador declara cada namespace uma vez só, e não em cada elemento
			factory.setProperty(XMLOutputFactory.IS_REPAIRING_NAMESPACES, true);
			XMLStreamWriter streamWriter = factory.createXMLStreamWriter(writer);
			// Uses the StAX path, so Writer output gets the same marshaller setup as a direct
			// XMLStreamWriter.
			marshalXmlStreamWriter(graph, streamWriter);
			// Pushes buffered output into writer; the writer itself stays open for the caller.
			streamWriter.flush();
		} catch (XMLStreamException e) {
			// Only StAX errors from the factory, writer creation or flush arrive here; Castor
			// errors were already converted inside marshal.
			throw new MarshallingFailureException("Falha ao gravar o XML: " + e.getMessage(), e);
		}
	}

	// UNMARSHALLING

	private Unmarshaller createUnmarshaller() {
		// Like createMarshaller, this makes a new Unmarshaller per call with the current flags.
		Unmarshaller unmarshaller = getXmlContext().createUnmarshaller();
		unmarshaller.setValidation(validating);
		unmarshaller.setIgnoreExtraElements(ignoreExtraElements);
		unmarshaller.setIgnoreExtraAttributes(ignoreExtraAttributes);
		// Whitespace in element content is not preserved when text is read into fields.
		unmarshaller.setWhitespacePreserve(false);
		// Set here as well as on the context so that this Unmarshaller also resolves classes
		// through the bean loader.
		if (beanClassLoader != null) {
			unmarshaller.setClassLoader(beanClassLoader);
		}
		return unmarshaller;
	}

	@Override
	protected Object unmarshalDomNode(Node node) throws XmlMappingException {
		try {
			return createUnmarshaller().unmarshal(node);
		} catch (XMLException e) {
			throw convertCastorException(e, false);
		}
	}

	@Override
	protected Object unmarshalXmlEventReader(XMLEventReader eventReader) throws XmlMappingException {
		try {
			return createUnmarshaller().unmarshal(eventReader);
		} catch (XMLException e) {
			throw convertCastorException(e, false);
		}
	}

	@Override
	protected Object unmarshalXmlStreamReader(XMLStreamReader streamReader) throws XmlMappingException {
		try {
			return createUnmarshaller().unmarshal(streamReader);
		} catch (XMLException e) {
			throw convertCastorException(e, false);
		}
	}

	@Override
	protected Object unmarshalSaxReader(XMLReader xmlReader, InputSource inputSource) throws XmlMappingException, IOException {
		// The handler is created before parsing and collects the built object; Castor's static
		// getContentHandler adapts it to a SAX ContentHandler.
		UnmarshalHandler unmarshalHandler = createUnmarshaller().createHandler();
		try {
			xmlReader.setContentHandler(Unmarshaller.getContentHandler(unmarshalHandler));
			// Parsing drives the handler; once parse returns, getObject gives the root object.
			xmlReader.parse(inputSource);
			return unmarshalHandler.getObject();
		} catch (SAXException e) {
			// SAX errors are wrapped directly as UnmarshallingFailureException and do not go
			// through convertCastorException.
			throw new UnmarshallingFailureException("Falha ao ler o XML (SAX): " + e.getMessage(), e);
		}
	}

	@Override
	protected Object unmarshalInputStream(InputStream inputStream) throws XmlMappingException, IOException {
		try {
			// A byte-stream InputSource lets the parser take the encoding from the XML document
			// itself.
			return createUnmarshaller().unmarshal(new InputSource(inputStream));
		} catch (XMLException e) {
			throw convertCastorException(e, false);
		}
	}

	@Override
	protected Object unmarshalReader(Reader reader) throws XmlMappingException, IOException {
		try {
			// A Reader already supplies decoded characters, so an encoding declared in the XML
			// does not change how they are read.
			return createUnmarshaller().unmarshal(new InputSource(reader));
		} catch (XMLException e) {
			throw convertCastorException(e, false);
		}
	}

	/**
	 * Converte a exceção do Castor na exceção do Spring OXM correspondente.
	 */
	protected XmlMappingException convertCastorException(XMLException ex, boolean marshalling) {
		// ValidationException is checked first. A MarshalException is then mapped by direction,
		// and anything else is uncategorized. For example, a MarshalException during unmarshalling
		// gives UnmarshallingFailureException.
		if (ex instanceof ValidationException) {
			return new ValidationFailureException("Castor validation exception", ex);
		}
		if (ex instanceof MarshalException) {
			if (marshalling) {
				return new MarshallingFailureException("Castor marshalling exception", ex);
			}
			return new UnmarshallingFailureException("Castor unmarshalling exception", ex);
		}
		return new UncategorizedMappingException("Unknown Castor exception", ex);
	}

}
