/*
 * Issues and reads HMAC-signed JWTs whose subject is an email. One key, built at startup from a
 * Base64 secret property, both signs and verifies.
 */
package aifu.project.libraryweb.service.auth_serivce.infrastructure.jwt;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import java.util.Date;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JwtGenerateService {

    private final SecretKey key;
    private final long expirationMs;

    /**
     * Keys.hmacShaKeyFor rejects keys shorter than 256 bits, so the decoded secret must be at
     * least 32 bytes or the bean fails to start.
     */
    public JwtGenerateService(@Value("${jwt.secret}") String secret, @Value("${jwt.expiration-ms}") long expirationMs) {
        this.key = Keys.hmacShaKeyFor(Decoders.BASE64.decode(secret));
        this.expirationMs = expirationMs;
    }

    /**
     * Expiry is issue time plus expirationMs; for example, 3600000 makes the token valid for one
     * hour.
     */
    public String generateToken(String email) {
        Date now = new Date();
        return Jwts.builder()
                .subject(email)
                .issuedAt(now)
                .expiration(new Date(now.getTime() + expirationMs))
                .signWith(key)
                .compact();
    }

    /**
     * Checks the signature and expiry before returning the subject. A tampered, expired or
     * malformed token throws instead of yielding a value.
     */
    public String extractEmail(String token) {
        return Jwts.parser().verifyWith(key).build().parseSignedClaims(token).getPayload().getSubject();
    }
}
