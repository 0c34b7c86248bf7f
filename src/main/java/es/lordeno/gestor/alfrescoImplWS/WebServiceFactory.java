/*
 * Hands out one shared Axis SOAP stub per Alfresco web service, each built lazily on its first
 * request and cached in a static field for every later caller. Each getter appends the service
 * name to the given endpoint, creates the stub through its generated locator, applies the shared
 * timeout and returns it. A ServiceException is turned into an unchecked WebServiceException. The
 * class separately loads alfresco.properties lazily into one shared Propiedades instance, which
 * getProperty, setProperties and getPropiedades read or change.
 */
package es.lordeno.gestor.alfrescoImplWS;

import es.lordeno.gestor.util.Propiedades;

import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.alfresco.webservice.accesscontrol.AccessControlServiceLocator;
import org.alfresco.webservice.accesscontrol.AccessControlServiceSoapBindingStub;
import org.alfresco.webservice.action.ActionServiceLocator;
import org.alfresco.webservice.action.ActionServiceSoapBindingStub;
import org.alfresco.webservice.administration.AdministrationServiceLocator;
import org.alfresco.webservice.administration.AdministrationServiceSoapBindingStub;
import org.alfresco.webservice.authentication.AuthenticationServiceLocator;
import org.alfresco.webservice.authentication.AuthenticationServiceSoapBindingStub;
import org.alfresco.webservice.authoring.AuthoringServiceLocator;
import org.alfresco.webservice.authoring.AuthoringServiceSoapBindingStub;
import org.alfresco.webservice.classification.ClassificationServiceLocator;
import org.alfresco.webservice.classification.ClassificationServiceSoapBindingStub;
import org.alfresco.webservice.content.ContentServiceLocator;
import org.alfresco.webservice.content.ContentServiceSoapBindingStub;
import org.alfresco.webservice.repository.RepositoryServiceLocator;
import org.alfresco.webservice.repository.RepositoryServiceSoapBindingStub;
import org.alfresco.webservice.util.WebServiceException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class WebServiceFactory
{
	// Datos para los logs
	private static Log logger = LogFactory.getLog("org/alfresco/interfaz/WebServiceFactory");
	
	/**
	 * Cached stubs, each null until its getter first succeeds; nothing here resets them, so later
	 * calls ignore the endpoint argument. For example, getContentService(A) followed by
	 * getContentService(B) both return the stub bound to A/ContentService.
	 */
	private static AuthenticationServiceSoapBindingStub authenticationService = null;
	private static RepositoryServiceSoapBindingStub repositoryService = null;
	private static ContentServiceSoapBindingStub contentService = null;
	private static AuthoringServiceSoapBindingStub authoringService = null;
	private static ClassificationServiceSoapBindingStub classificationService = null;
	private static ActionServiceSoapBindingStub actionService = null;
	private static AccessControlServiceSoapBindingStub accessControlService = null;
	private static AdministrationServiceSoapBindingStub administrationService = null;
	
	/**
	 * Passed to every stub's setTimeout, which Axis stubs read in milliseconds, so 300000 is five
	 * minutes.
	 */
	private static final int TIME_OUT = 300000;

	// Carga el fichero de propiedades con las propiedades de configuración de Alfresco
	private static Propiedades propiedades = null;
	
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private WebServiceFactory() { } // constructor privado
	
	/**
	 * The endpoint is a base address: endpoint X yields X/AuthenticationService. Unlike the other
	 * getters, this locator is created without AuthenticationUtils' engine configuration.
	 */
	public static AuthenticationServiceSoapBindingStub getAuthenticationService(String endpoint)
	{
		if (authenticationService == null)
		{
			try
			{
				AuthenticationServiceLocator asl = new AuthenticationServiceLocator();
				asl.setAuthenticationServiceEndpointAddress(endpoint + "/AuthenticationService");
				authenticationService = (AuthenticationServiceSoapBindingStub)asl.getAuthenticationService();
			}
			catch (ServiceException serviceException)
			{
				// Prints the underlying cause to standard error only when debug logging is on and
				// a linked cause exists; the logger is used for nothing else.
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				// Rethrown unchecked, with the ServiceException kept as its cause; the cache field
				// stays null, so the next call tries again.
				throw new WebServiceException("Error creating authentication service: " + serviceException.getMessage(), serviceException);
			}
			// Reached only after the stub was created, so the timeout is set once, at creation,
			// and not on every call.
			authenticationService.setTimeout(TIME_OUT);
		}
		
		return authenticationService;
	}
	
	/**
	 * Same lazy pattern, but the locator receives the engine configuration from
	 * AuthenticationUtils, as do all the remaining getters.
	 */
	public static RepositoryServiceSoapBindingStub getRepositoryService(String endpoint)
	{
		if (repositoryService == null)
		{
			try
			{
				// Endpoint X becomes X/RepositoryService on the next line.
				RepositoryServiceLocator rsl = new RepositoryServiceLocator(AuthenticationUtils.getEngineConfiguration());
				rsl.setRepositoryServiceEndpointAddress(endpoint + "/RepositoryService");
				repositoryService = (RepositoryServiceSoapBindingStub)rsl.getRepositoryService();
			}
			catch (ServiceException serviceException)
			{
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				throw new WebServiceException("Error creating repositoryService service: " + serviceException.getMessage(), serviceException);
			}
			repositoryService.setTimeout(TIME_OUT);
		}
		
		return repositoryService;		
	}
	
	/**
	 * Identical creation, caching and error handling, bound to endpoint + "/AuthoringService".
	 */
	public static AuthoringServiceSoapBindingStub getAuthoringService(String endpoint)
	{
		if (authoringService == null)
		{
			try
			{
				AuthoringServiceLocator asl = new AuthoringServiceLocator(AuthenticationUtils.getEngineConfiguration());
				asl.setAuthoringServiceEndpointAddress(endpoint + "/AuthoringService");
				authoringService = (AuthoringServiceSoapBindingStub)asl.getAuthoringService();
			}
			catch (ServiceException serviceException)
			{
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				throw new WebServiceException("Error creating authoring service: " + serviceException.getMessage(), serviceException);
			}
			authoringService.setTimeout(TIME_OUT);
		}
		
		return authoringService;	
	}
	
	/**
	 * Identical pattern, bound to endpoint + "/ClassificationService".
	 */
	public static ClassificationServiceSoapBindingStub getClassificationService(String endpoint)
	{
		if (classificationService == null)
		{
			try
			{
				ClassificationServiceLocator csl = new ClassificationServiceLocator(AuthenticationUtils.getEngineConfiguration());
				csl.setClassificationServiceEndpointAddress(endpoint + "/ClassificationService");
				classificationService = (ClassificationServiceSoapBindingStub)csl.getClassificationService();
			}
			catch (ServiceException serviceException)
			{
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				throw new WebServiceException("Error creating classification service: " + serviceException.getMessage(), serviceException);
			}
			classificationService.setTimeout(TIME_OUT);
		}
		
		return classificationService;
	}
	
	/**
	 * Identical pattern, bound to endpoint + "/ActionService".
	 */
	public static ActionServiceSoapBindingStub getActionService(String endpoint)
	{
		if (actionService == null)
		{
			try
			{
				ActionServiceLocator asl = new ActionServiceLocator(AuthenticationUtils.getEngineConfiguration());
				asl.setActionServiceEndpointAddress(endpoint + "/ActionService");
				actionService = (ActionServiceSoapBindingStub)asl.getActionService();
			}
			catch (ServiceException serviceException)
			{
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				throw new WebServiceException("Error creating action service: " + serviceException.getMessage(), serviceException);
			}
			actionService.setTimeout(TIME_OUT);
		}
		
		return actionService;	
	}
	
	/**
	 * Identical pattern, bound to endpoint + "/ContentService"; once cached, a different endpoint
	 * passed later has no effect.
	 */
	public static ContentServiceSoapBindingStub getContentService(String endpoint)
	{
		if (contentService == null)
		{
			try
			{
				ContentServiceLocator csl = new ContentServiceLocator(AuthenticationUtils.getEngineConfiguration());
				csl.setContentServiceEndpointAddress(endpoint + "/ContentService");
				contentService = (ContentServiceSoapBindingStub)csl.getContentService();
			}
			catch (ServiceException serviceException)
			{
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				throw new WebServiceException("Error creating content service: " + serviceException.getMessage(), serviceException);
			}
			contentService.setTimeout(TIME_OUT);
		}
		
		return contentService;
	}
	
	/**
	 * Identical pattern, bound to endpoint + "/AccessControlService".
	 */
	public static AccessControlServiceSoapBindingStub getAccessControlService(String endpoint)
	{
		if (accessControlService == null)
		{
			try
			{
				AccessControlServiceLocator acsl = new AccessControlServiceLocator(AuthenticationUtils.getEngineConfiguration());
				acsl.setAccessControlServiceEndpointAddress(endpoint + "/AccessControlService");
				accessControlService = (AccessControlServiceSoapBindingStub)acsl.getAccessControlService();
			}
			catch (ServiceException serviceException)
			{
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				throw new WebServiceException("Error creating access control service: " + serviceException.getMessage(), serviceException);
			}
			accessControlService.setTimeout(TIME_OUT);
		}
		
		return accessControlService;
	}
	
	/**
	 * Identical pattern, bound to endpoint + "/AdministrationService".
	 */
	public static AdministrationServiceSoapBindingStub getAdministrationService(String endpoint)
	{
		if (administrationService == null)
		{
			try
			{
				AdministrationServiceLocator asl = new AdministrationServiceLocator(AuthenticationUtils.getEngineConfiguration());
				asl.setAdministrationServiceEndpointAddress(endpoint + "/AdministrationService");
				administrationService = (AdministrationServiceSoapBindingStub)asl.getAdministrationService();
			}
			catch (ServiceException serviceException)
			{
				if (logger.isDebugEnabled() && serviceException.getLinkedCause()!= null)
				{
					serviceException.getLinkedCause().printStackTrace();
				}
				throw new WebServiceException("Error creating administration service: " + serviceException.getMessage(), serviceException);
			}
			administrationService.setTimeout(TIME_OUT);
		}
		
		return administrationService;
	}

	/**
	 * Loads alfresco.properties on the first call made here or in setProperties, then looks the
	 * key up on every call, so the file is read at most once per class load.
	 */
	public static String getProperty(String rutaPropiedades) {
		// Carga el fichero de propiedades si no ha sido cargado previamente
		
		if(propiedades == null) 
			// Carga lo aportado por el fichero alfresco.properties
			propiedades = new Propiedades("alfresco.properties");
		
		// Propiedades ya cargado
		return propiedades.getPropiedad(rutaPropiedades);
	}
	
	/**
	 * Loads the file first if needed, exactly as getProperty does, then sets the key on the
	 * Properties obtained from Propiedades; Properties.setProperty changes only memory and never
	 * writes the file.
	 */
	public static void setProperties(String key, String value) {
		if(propiedades == null) 
			// Carga lo aportado por el fichero alfresco.properties
			propiedades = new Propiedades("alfresco.properties");
		// Propiedades ya cargado
		propiedades.getPropiedades().setProperty(key, value);
	}

	/**
	 * Does not load anything itself: it expects getProperty or setProperties to have run first,
	 * since only they create propiedades.
	 */
	public static Properties getPropiedades() {
		
		return propiedades.getPropiedades();
	}
}
