/*
 * Sends one mail per task on AsyncTask's background thread. The constructor only stores the
 * subject and body. doInBackground builds an authenticated SMTP session, fills a MimeMessage and
 * sends it. Any failure is only printed, so the caller gets no result and no error back.
 */
package com.Caltavia.Family.network;

import android.os.AsyncTask;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * Mails a subject and body (a request or an error report) from ApiConstants.senderEmail to
 * ApiConstants.recipientEmail by SMTP on a background thread. The JVM system properties
 * "family.smtp.host" and "family.smtp.port" name the mail server.
 */
public class ServiceCallTask extends AsyncTask<Void, Void, Void> {

    private String subject;
    private String body;

    public ServiceCallTask(String subject, String body) {
        this.subject = subject;
        this.body = body;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Properties properties = new Properties();
        // When either system property is unset, the fixed default host and port 587 are used.
        properties.put("mail.smtp.host", System.getProperty("family.smtp.host", "smtp.mail.example"));
        properties.put("mail.smtp.port", System.getProperty("family.smtp.port", "587"));
        properties.put("mail.smtp.auth", "true");
        // With mail.smtp.auth on, the session asks this authenticator for the sender's credentials
        // when it connects.
        Session session = Session.getInstance(properties, new javax.mail.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(ApiConstants.senderEmail, ApiConstants.mailPassword);
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(ApiConstants.senderEmail));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(ApiConstants.recipientEmail));
            message.setSubject(subject);
            message.setText(body);
            // Transport.send connects, sends and closes. A bad address, a refused login or no
            // network all land in the catch below and are only printed.
            Transport.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
