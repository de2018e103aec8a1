// Stand-in for the chat client's main window contents: sign-in, the toolbar with the plug-ins'
// actions, the plug-ins' mini apps and a plain instant-message pane.
package com.ibm.lt.host;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.RtcSession;
import com.ibm.collaboration.realtime.im.community.SigninInfo;
import com.ibm.collaboration.realtime.im.community.credentialstore.CommunityCredential;
import com.ibm.collaboration.realtime.im.community.credentialstore.CredentialStoreUtil;
import com.ibm.collaboration.realtime.imhub.actions.BuddyListAction;
import com.ibm.collaboration.realtime.magiccarpet.MessageEvent;
import com.ibm.collaboration.realtime.magiccarpet.messageprocessor.MessageProcessor;
import com.ibm.collaboration.realtime.messages.MessageHandlerCallback;
import com.ibm.collaboration.realtime.messages.im.ImTextReceivedMessage;
import com.ibm.collaboration.realtime.messages.im.ImTextSendMessage;
import com.ibm.collaboration.realtime.miniapp.AbstractMiniApp;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.accounts.LoginContext;
import com.ibm.lt.chat.ChatClient;
import com.ibm.lt.chat.ChatServer;
import com.lotus.sametime.core.comparch.STSession;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.part.ViewPart;

public class ChatClientView extends ViewPart {

	public static final String ID = "com.ibm.lt.host.chatClientView";

	public static final String TOOLBAR_ACTIONS = "com.ibm.lt.host.toolbarActions";
	public static final String MINI_APPS = "com.ibm.lt.host.miniApps";
	public static final String MESSAGE_HANDLERS = "com.ibm.lt.host.messageHandlers";

	private Text community, user, password, to, message;
	private Label status;
	private List transcript;

	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(1, false));

		Group signIn = new Group(parent, SWT.NONE);
		signIn.setText("Sign in");
		signIn.setLayout(new GridLayout(2, false));
		signIn.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		community = field(signIn, "Community (host[:port]):", "localhost", SWT.BORDER);
		user = field(signIn, "User name:", System.getProperty("user.name"), SWT.BORDER);
		password = field(signIn, "Password:", "", SWT.BORDER | SWT.PASSWORD);
		Button signInButton = new Button(signIn, SWT.PUSH);
		signInButton.setText("Sign in");
		signInButton.addListener(SWT.Selection, e -> signIn());
		status = new Label(signIn, SWT.NONE);
		status.setText("Not signed in");
		status.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
		ToolBar toolBar = toolBarManager.createControl(parent);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		java.util.List<ActionContributionItem> items = new java.util.ArrayList<>();
		for (IConfigurationElement element : elements(TOOLBAR_ACTIONS)) {
			Object action = create(element);
			if (action instanceof IAction) {
				IAction a = (IAction) action;
				if (a.getText() == null) {
					a.setText(element.getAttribute("label"));
				}
				if (a.getImageDescriptor() == null && element.getAttribute("icon") != null) {
					a.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
							element.getContributor().getName(), element.getAttribute("icon")));
				}
				ActionContributionItem item = new ActionContributionItem(a);
				item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
				toolBarManager.add(item);
				items.add(item);
			}
		}
		toolBarManager.update(true);
		for (ActionContributionItem item : items) {
			if (item.getAction() instanceof BuddyListAction && item.getWidget() instanceof ToolItem) {
				((BuddyListAction) item.getAction()).setToolItem((ToolItem) item.getWidget());
			}
		}

		Group im = new Group(parent, SWT.NONE);
		im.setText("Instant message");
		im.setLayout(new GridLayout(2, false));
		im.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		to = field(im, "To:", "", SWT.BORDER);
		message = field(im, "Message:", "", SWT.BORDER);
		Button send = new Button(im, SWT.PUSH);
		send.setText("Send");
		send.addListener(SWT.Selection, e -> send());
		new Label(im, SWT.NONE);
		transcript = new List(im, SWT.BORDER | SWT.V_SCROLL);
		transcript.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		for (IConfigurationElement element : elements(MINI_APPS)) {
			Object app = create(element);
			if (app instanceof AbstractMiniApp) {
				Group area = new Group(parent, SWT.NONE);
				area.setText(element.getAttribute("name") != null ? element.getAttribute("name") : "");
				area.setLayout(new org.eclipse.swt.layout.FillLayout());
				area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				try {
					((AbstractMiniApp) app).init();
					if (((AbstractMiniApp) app).createControl(area) == null) {
						Platform.getLog(ChatClientView.class).warn("Mini app " + element.getAttribute("class") + " made no control");
					}
				} catch (Exception ex) {
					Platform.getLog(ChatClientView.class).error("Mini app " + element.getAttribute("class"), ex);
				}
			}
		}
	}

	/**
	 * Signs in to the community server on the given host (and port): the community gets the chat
	 * toolkit's session and the user's credentials are kept where the client's plug-ins read them.
	 * A community already signed in is first signed out (its chat session ends, its places are left,
	 * the listeners hear the log-out), and the new sign-in follows once the window has handled that.
	 */
	private void signIn() {
		try {
			HostCommunityService service = (HostCommunityService) ServiceHub.getService(HostCommunityService.SERVICE_TYPE);
			String[] hostPort = community.getText().trim().split(":");
			Community c = service.community(hostPort[0]);
			if (c.isLoggedIn()) {
				((ChatClient) ((STSession) c.getRtcSession().getProtocolSession()).getCompApi(ChatClient.class.getName())).logout();
				service.setSession(c, null);
				status.setText("Not signed in");
				status.getDisplay().asyncExec(this::signIn);
				return;
			}
			String name = user.getText().trim();
			AccountsManagerFactory.getAccountsManager().addAccount(new Account(c.getId(), new LoginContext(name, password.getText())));
			CredentialStoreUtil.getCredentialStoreMgr().setCommunityCredential(c.getId(), new CommunityCredential(name, password.getText()));
			STSession session = ChatClient.login(c.getHost(),
					hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : ChatServer.DEFAULT_PORT, name);
			service.setSession(c, new RtcSession(session, new SigninInfo(name, c.getHost())));
			status.setText("Signed in as " + name + " at " + c.getHost());
		} catch (Exception ex) {
			status.setText("Sign-in failed: " + ex);
			Platform.getLog(ChatClientView.class).error("Sign-in", ex);
		}
	}

	/**
	 * Sends the instant message through the message handlers; a message to oneself comes back as a
	 * received message, through the handlers again.
	 */
	private void send() {
		MessageEvent sent = new MessageEvent(ImTextSendMessage.MESSAGE_EVENT_CODE);
		sent.setProperty("text", message.getText());
		MessageProcessor.getInstance().postMessageEvent(sent);
		String text = new ImTextSendMessage(sent).getText();
		transcript.add("To " + to.getText() + ": " + text);
		if (to.getText().trim().equals(user.getText().trim())) {
			MessageEvent received = new MessageEvent(ImTextReceivedMessage.MESSAGE_EVENT_CODE);
			received.setProperty("text", text);
			MessageProcessor.getInstance().postMessageEvent(received);
			transcript.add("From " + user.getText().trim() + ": " + new ImTextReceivedMessage(received).getText());
		}
		message.setText("");
	}

	/** Registers the plug-ins' instant-message handlers with the client's message processor. */
	static void registerMessageHandlers() {
		for (IConfigurationElement element : elements(MESSAGE_HANDLERS)) {
			Object handler = create(element);
			if (handler instanceof MessageHandlerCallback) {
				MessageProcessor.getInstance().addMessageHandlerCallback((MessageHandlerCallback) handler);
			}
		}
	}

	static IConfigurationElement[] elements(String point) {
		return Platform.getExtensionRegistry().getConfigurationElementsFor(point);
	}

	static Object create(IConfigurationElement element) {
		try {
			return element.createExecutableExtension("class");
		} catch (CoreException ex) {
			Platform.getLog(ChatClientView.class).log(ex.getStatus());
			return null;
		}
	}

	private static Text field(Composite parent, String label, String value, int style) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, style);
		text.setText(value);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	public void setFocus() {
		user.setFocus();
	}
}
