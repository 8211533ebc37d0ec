/*
 * Builds the JSON and HTTP client pieces used for REST calls. These are a Jackson ObjectMapper
 * whose LocalDateTime handling goes through this class's format and parse helpers, a message
 * converter wrapping that mapper, and a RestTemplate that uses only that converter over a plain
 * JDK connection factory with fixed timeouts. Reading and writing a LocalDateTime tries each entry
 * of FORMATTERS in list order and takes the first that works. restTemplate() calls
 * mappingJackson2HttpMessageConverter(), which calls objectMapper(), so a template built here
 * carries these date rules and ignores unknown JSON properties.
 */
package com.zalralia.cad.cadastro.view;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class MultiHttpSecurityConfig {

	/**
	 * Order matters. Formatting a LocalDateTime with ISO_OFFSET_DATE_TIME fails because the value
	 * has no offset, so output always comes from the second pattern: whole seconds only, with
	 * fractions dropped. When parsing, a text with an offset matches the first entry and keeps its
	 * local time; the offset is discarded, not applied.
	 */
	public static final List<DateTimeFormatter> FORMATTERS = Arrays.asList(DateTimeFormatter.ISO_OFFSET_DATE_TIME,
			DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));

	/**
	 * This is an inner, not static, class, so it calls the enclosing instance's format. Any
	 * failure there, including no formatter matching, is written as an empty JSON string instead
	 * of propagating.
	 */
	public class LocalDateSerializer extends JsonSerializer<LocalDateTime> {
		@Override
		public void serialize(LocalDateTime value, JsonGenerator gen, SerializerProvider serializers)
				throws IOException {
			try {
				gen.writeString(format(value, FORMATTERS));
			} catch (Exception e) {
				gen.writeString("");
			}
		}
	}

	/**
	 * Reads the token as text and returns null when no formatter parses it. A text with fractional
	 * seconds but no offset therefore becomes a null field rather than an error.
	 */
	public class LocalDateDeserializer extends JsonDeserializer<LocalDateTime> {
		@Override
		public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
			try {
				return parse(p.getValueAsString(), FORMATTERS);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Each formatter is tried lazily in list order. An exception from one becomes null, nulls are
	 * filtered out, and the first success wins. The method throws only when every formatter fails
	 * or the list is empty.
	 */
	public String format(LocalDateTime value, List<DateTimeFormatter> formatters) throws Exception {
		return formatters.stream().map(val -> {
			try {
				return value.format(val);
			} catch (Exception e) {
				return null;
			}
		}).filter(val -> val != null).findFirst().orElseThrow(() -> new Exception("Cannot parse >" + value));
	}

	/**
	 * Uses the same first-match scheme as format, applied to LocalDateTime.parse. A null value
	 * makes every attempt fail and so ends in the thrown exception.
	 */
	public LocalDateTime parse(String value, List<DateTimeFormatter> formatters) throws Exception {
		return formatters.stream().map(val -> {
			try {
				return LocalDateTime.parse(value, val);
			} catch (Exception e) {
				return null;
			}
		}).filter(val -> val != null).findFirst().orElseThrow(() -> new Exception("Cannot parse >" + value));
	}

	/**
	 * The JavaTimeModule gets the two inner handlers registered for LocalDateTime, which take the
	 * place of that module's own LocalDateTime handling.
	 */
	@Lazy
	@Bean
	public ObjectMapper objectMapper() {
		ObjectMapper objectMapper = new ObjectMapper();
		JavaTimeModule javaTimeModule = new JavaTimeModule();
		javaTimeModule.addSerializer(LocalDateTime.class, new LocalDateSerializer());
		javaTimeModule.addDeserializer(LocalDateTime.class, new LocalDateDeserializer());
		objectMapper.registerModule(javaTimeModule);
		// Properties in incoming JSON that the target type lacks are skipped instead of raising an
		// error.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return objectMapper;
	}



	/**
	 * This is application/json with the charset parameter set to UTF-8; utf8 is a Java alias for
	 * that charset.
	 */
	public static final MediaType APPLICATION_JSON_UTF8 = new MediaType(MediaType.APPLICATION_JSON.getType(),
			MediaType.APPLICATION_JSON.getSubtype(), Charset.forName("utf8"));

	public MappingJackson2HttpMessageConverter mappingJackson2HttpMessageConverter() {
		MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
		converter.setObjectMapper(objectMapper());
		// The converter reads and writes only these two JSON media types.
		converter.setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, APPLICATION_JSON_UTF8));
		return converter;
	}

	public RestTemplate restTemplate() {
		final RestTemplate restTemplate = new RestTemplate(getSimpleClientHttpRequestFactory());

		// Replaces the template's default converter list, so request and response bodies are
		// converted by the Jackson converter alone.
		restTemplate
				.setMessageConverters(Arrays.<HttpMessageConverter<?>>asList(mappingJackson2HttpMessageConverter()));
		return restTemplate;
	}

	private ClientHttpRequestFactory getSimpleClientHttpRequestFactory() {
		// The value is in milliseconds: ten seconds for opening the connection and ten for waiting
		// on data.
		int timeout = 10000;
		SimpleClientHttpRequestFactory simpleClientHttpRequestFactory = new SimpleClientHttpRequestFactory();
		simpleClientHttpRequestFactory.setConnectTimeout(timeout);
		simpleClientHttpRequestFactory.setReadTimeout(timeout);
		return simpleClientHttpRequestFactory;
	}


}
